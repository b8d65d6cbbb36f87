/*
 * Sends an app foreground or background flag through a broadcast with one custom action.
 * sendBroadcast puts the flag in the "isForeground" extra, and an instance registered through
 * register hands it to its StateListener. unregister clears the listener, so the null check in
 * onReceive drops anything still delivered afterwards.
 */
package cn.com.zenvifen.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 往app发广播通知现实前台还是后台 发出去
 */

public class AppOnForegroundReceiver extends BroadcastReceiver {
    public interface StateListener {
        void onAppChange(boolean isForeground);
    }

    /**
     * sendBroadcast and the filter built in register both use this string, so the two sides must
     * stay identical.
     */
    final static String ACTION = "cn.com.zenvifen.AppOnForeground";
    private AppOnForegroundReceiver.StateListener connectionStateListener;

    public void register(Context context, AppOnForegroundReceiver.StateListener listener) {
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(ACTION);
        context.registerReceiver(this, ifilter);
        this.connectionStateListener = listener;
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
        this.connectionStateListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION)) {
            // A broadcast that lacks the extra is reported as background (false).
            boolean isForeground = intent.getBooleanExtra("isForeground", false);
            if (connectionStateListener != null)
                connectionStateListener.onAppChange(isForeground);
        }
    }

    public static void sendBroadcast(Context context, boolean isForeground) {
        Intent broadcastIntent = new Intent(ACTION);
        broadcastIntent.putExtra("isForeground", isForeground);
        context.sendBroadcast(broadcastIntent);
    }
}
