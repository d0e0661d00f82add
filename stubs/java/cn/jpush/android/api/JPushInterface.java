// Stand-in for the JPush client: init gives this device a fixed registration id, setAlias keeps the alias in memory; a pushed message is the MESSAGE_RECEIVED broadcast that a run or test sends.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String DEVICE_REGISTRATION_ID = "190e35f7e0a1b2c3d4e";

    private static String registrationId = "";
    private static String alias;

    public static void init(Context context) {
        registrationId = DEVICE_REGISTRATION_ID;
    }

    /** "" until init has registered this device. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }
}
