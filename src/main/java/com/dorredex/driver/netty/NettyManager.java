package com.dorredex.driver.netty;

import com.dorredex.driver.service.NettyService;

/**
 * Holds the running NettyService, whether the long link is wanted (reconnects happen only then) and
 * the login body that a reconnect sends again.
 */
public class NettyManager {

    private static NettyService service;
    private static boolean connected;
    private static String token;

    public static NettyService getService() {
        return service;
    }

    public static void setService(NettyService nettyService) {
        service = nettyService;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String loginInfo) {
        token = loginInfo;
    }
}
