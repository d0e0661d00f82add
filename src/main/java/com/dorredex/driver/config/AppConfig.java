package com.dorredex.driver.config;

/**
 * Fixed values the app reads: the signing salt, the WeChat app id, share links and texts.
 */
public class AppConfig {
    /**
     * Salt appended to a value before EncryptUtils.encrypt: request signs, passwords, amountMd5.
     */
    public static final String apiSecret = "dorredex-driver-api";
    /**
     * The login password is salted like the one SetPassword sends, so a changed password logs in.
     */
    public static final String secret = apiSecret;

    public static final String wxAppId = "wx0a1b2c3d4e5f6a7b";

    public static final String packageName = "com.dorredex.driver";

    public static final String networkErrorMessage = "网络连接失败，请检查网络后重试";

    /**
     * Page shown in the share screen's web view; the driver id is appended.
     */
    public static final String sharePageUrl = "https://api.example:8082/share/page?driverId=";
    /**
     * Link sent to WeChat when sharing; the driver id is appended.
     */
    public static final String driverShareUrl = "https://api.example:8082/share/register?driverId=";
    public static final String shareTitle = "邀请您成为平台司机";
    public static final String shareDescription = "注册成为司机，在线接单运车，收入及时到账";

    /**
     * SMS template sent as "smsCode" when a code is asked for to bind a new phone number.
     */
    public static final String smsTemplateRegister = "SMS_REGISTER";

    /**
     * Host of the socket (port 10102) and the position upload (port 8026). A run points it at
     * another machine with -Ddorredex.server.ip=...
     */
    public static String SERVER_IP = System.getProperty("dorredex.server.ip", "203.0.113.10");
}
