/*
 * Value object posted on EventBus, where code tells subscribers what happened. Each constructor
 * sets code plus one combination of count, extra, flag, message or bundle, and the rest stay 0,
 * false or null. The fields have getters only, so an event never changes after construction.
 */
package com.dorredex.driver.util;

import android.os.Bundle;

public class MessageEvent {
    public int getCode() {
        return code;
    }

    public Bundle getBundle() {
        return bundle;
    }

    private String message;

    public String getMessage() {
        return message;
    }

    public int getExtra() {
        return extra;
    }

    public int getCount() {
        return count;
    }

    public boolean isFlag() {
        return flag;
    }

    private int count;
    private int extra;
    private boolean flag;

    private int code;
    private Bundle bundle;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, int count) {
        this.code = code;
        this.count = count;
    }

    public MessageEvent(int code, int count, int extra) {
        this.code = code;
        this.count = count;
        this.extra = extra;
    }

    public MessageEvent(int code, int count, int extra, boolean flag) {
        this.code = code;
        this.count = count;
        this.extra = extra;
        this.flag = flag;
    }

    /**
     * MapUtil posts its location status text through this constructor under code 29725.
     */
    public MessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public MessageEvent(int code, Bundle bundle) {
        this.code = code;
        this.bundle = bundle;
    }

}
