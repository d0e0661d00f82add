/*
 * Collects the login fields through setters and turns them into JSON with Gson, which is the only
 * way the values leave the object. Gson leaves out strings that were never set, while terminalType
 * is always written, as 0 if unset.
 */
package com.dorredex.driver.netty;

import com.google.gson.Gson;

/**
 * Body of the login packet.
 */
public class LoginNettyBean {

    //"D" + driverId
    private String id;
    private String mobile;
    private String name;
    private int terminalType;
    private String sign;

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
