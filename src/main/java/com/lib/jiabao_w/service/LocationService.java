package com.lib.jiabao_w.service;

import android.app.Notification;
import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;

/**
 * 定位服务：包装百度定位的 LocationClient，应用内只建一个（MainApplication.locationService）。
 */
public class LocationService {
    private final LocationClient client;
    private final Object lock = new Object();

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    /**
     * A null listener is not registered and returns false.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * Starts the client once; later calls while it runs do nothing.
     */
    public void start() {
        synchronized (lock) {
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * 后台定位：notification 不能为 null。
     */
    public void enableLocInForeground(int id, Notification notification) {
        client.enableLocInForeground(id, notification);
    }
}
