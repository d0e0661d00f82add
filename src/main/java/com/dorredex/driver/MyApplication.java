/*
 * Starts app-wide services on launch: keeps a static self-reference, attaches Logger's Android
 * adapter and initialises JPush.
 */
package com.dorredex.driver;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getRegistrationId hands this to JPush, so call it only after onCreate has run.
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        JPushInterface.init(this);
    }

    /**
     * The JPush registration id, "" until JPush has registered.
     */
    public static String getRegistrationId() {
        return JPushInterface.getRegistrationID(instance);
    }
}
