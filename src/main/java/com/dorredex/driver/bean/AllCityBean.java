/*
 * Holds one city's name and code; the fields have only getters, so their values come from parsing.
 */
package com.dorredex.driver.bean;

/**
 * One city of assets/b_city.json.
 */
public class AllCityBean {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
