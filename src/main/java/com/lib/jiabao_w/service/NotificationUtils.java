/*
 * Creates the location notification channel when constructed, then builds notifications that post
 * on that channel. getAndroidChannelNotification names the channel only by ANDROID_CHANNEL_ID, so
 * it relies on the constructor having created the channel first. Lights and vibration are off, and
 * lock-screen content is private.
 */
package com.lib.jiabao_w.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.lib.jiabao_w.R;

/**
 * API 26 起通知必须属于一个渠道：构造时建渠道，再用它建后台定位的通知。
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationUtils extends ContextWrapper {
    /**
     * Each new instance creates the channel again under this id; Android then keeps the existing
     * channel's importance and the user's settings.
     */
    public static final String ANDROID_CHANNEL_ID = "com.lib.jiabao_w.location";
    public static final String ANDROID_CHANNEL_NAME = "后台定位";

    public NotificationUtils(Context base) {
        super(base);
        NotificationChannel channel = new NotificationChannel(ANDROID_CHANNEL_ID,
                ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    /**
     * Returns the builder rather than a Notification, so callers can still change it before
     * build(); auto-cancel removes it when tapped.
     */
    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
    }
}
