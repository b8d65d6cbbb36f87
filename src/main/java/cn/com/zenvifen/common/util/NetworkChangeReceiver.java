/*
 * Reacts to connectivity broadcasts once register has been called. Each broadcast reads the active
 * network, then either reports Wi-Fi and connected flags to mListener or, when no listener is set,
 * logs the change and shows a toast. firstCheck and lastHasNetwork carry state between broadcasts,
 * so the "connected" toast appears only when a later broadcast follows one that found no network.
 */
package cn.com.zenvifen.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class NetworkChangeReceiver extends android.content.BroadcastReceiver {
    public boolean firstCheck = true;
    public boolean lastHasNetwork = false;

    public interface OnNetworkChangeListener {
        void onNetworkChanged(Context context, boolean isWifi, boolean isConnect);
    }

    public OnNetworkChangeListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // The network counts as connected only when it is present and available, and isWifi is
        // true only for TYPE_WIFI, so mobile data reports false.
        if (activeNetwork != null && activeNetwork.isAvailable()) {//有网络连接
            boolean isWifi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            if (mListener != null) {
                mListener.onNetworkChanged(context, isWifi, true);
            } else {
                Log.i("NetworkChangeReceiver", activeNetwork.getTypeName() + "已连接");
                // Both flags are evaluated with &, so the toast shows only when this is not the
                // first broadcast and the previous one found no network; for example, the sequence
                // down then up toasts on the second broadcast. The disconnected toast below has no
                // such guard and shows every time, the first broadcast included.
                if (!firstCheck & !lastHasNetwork)
                    Toast.makeText(context.getApplicationContext(), "网络已连接", Toast.LENGTH_LONG).show();
            }
            lastHasNetwork = true;
        } else {//无网络连接
            lastHasNetwork = false;
            if (mListener != null) {
                mListener.onNetworkChanged(context, false, false);
            } else {
                Log.i("NetworkChangeReceiver", "网络已断开");
                Toast.makeText(context.getApplicationContext(), "网络已断开", Toast.LENGTH_LONG).show();
            }
        }

        // This is cleared after every broadcast, whether the network is up or down.
        firstCheck = false;


    }

    public void register(Context context) {
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, ifilter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
