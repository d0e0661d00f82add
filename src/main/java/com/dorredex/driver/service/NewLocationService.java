/*
 * Runs as a foreground service from the moment it is created. It shows an ongoing notification
 * that cannot be swiped away, which keeps the app at foreground priority while the service lives.
 * The notification is built through one of two paths, chosen by the Android version. On destroy it
 * stops and releases the media player if one is held.
 */
package com.dorredex.driver.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dorredex.driver.R;
import com.orhanobut.logger.Logger;

//后台服务
public class NewLocationService extends Service {
    /**
     * Released and set to null in releaseMediaPlayer when the service is destroyed.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("NewLocationService onCreate");
        showForegroundNotification();
    }

    private void showForegroundNotification() {
        int importance;
        NotificationManager manager;
        // Android stores a channel's settings under its id, so a different id here would create a
        // separate channel rather than update this one.
        String channelId = "Location3";
        String channelName = "定位服务";
        // Android 8.0 (API 26) and later require a notification channel. Older versions take the
        // builder without one and also get a large icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance shows the notification without a sound.
            importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription("定位服务渠道");
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setChannelId(channelId);
            notificationBuilder
                    .setSmallIcon(R.mipmap.logo)
                    .setContentTitle("正在使用GPS")
                    .setContentText("驿行司机端")
                    .setAutoCancel(false)
                    .setOngoing(true);
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel must exist before startForeground posts a notification to it.
            manager.createNotificationChannel(mChannel);
            // startForeground needs a non-zero id; both branches use 1, so either path shows the
            // same single notification.
            startForeground(1, notificationBuilder.build());
        } else {
            startForeground(1, new NotificationCompat.Builder(this)
                    .setContentTitle("正在使用GPS")
                    .setContentText("驿行司机端")
                    .setSmallIcon(R.mipmap.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo))
                    .setOngoing(true).build());
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            // The player is stopped before it is released, and the field is set to null so a
            // second call does nothing.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        Logger.e("NewLocationService destroy");
        releaseMediaPlayer();
        super.onDestroy();
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("NewLocationService onStartCommand");
        // Returns the default start mode from Service; the foreground notification was already
        // shown in onCreate.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
