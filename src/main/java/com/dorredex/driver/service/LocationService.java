/*
 * Keeps the CPU awake with a partial wake lock taken on the first start command and given up when
 * the service is destroyed. The lock is stored in a field, so later start commands reuse it rather
 * than taking another. On shutdown, releaseResources also stops the location client, if one has
 * been set, before releasing the lock.
 */
package com.dorredex.driver.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.amap.api.location.AMapLocationClient;
import com.orhanobut.logger.Logger;

public class LocationService extends Service {
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    private AMapLocationClient locationClient;

    /**
     * Called only from onDestroy, so the client is stopped and the lock released once, when the
     * service ends.
     */
    private void releaseResources() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        wakeLock.release();
    }

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // Without this guard, each start command would create and acquire a new lock and overwrite
        // the field, leaving the earlier lock held.
        if (wakeLock != null) {
            return;
        }
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial lock keeps the CPU running while the screen can still turn off.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "CPUKeepRunning");
        wakeLock.acquire();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("onCreate");
    }

    @Override
    public void onDestroy() {
        Logger.e("LocationService onDestroy");
        releaseResources();
        super.onDestroy();
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("onStartCommand");
        acquireWakeLock();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
