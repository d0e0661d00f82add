/*
 * Three stages of the long-link login: none yet, connecting, logging in.
 */
package com.dorredex.driver.netty;

public enum LoginStatus {
    UNLOGIN,
    CONNECTING,
    LOGINING
}
