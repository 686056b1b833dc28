/*
 * Listens for connectivity broadcasts between startWatch and stopWatch and tells the listener when
 * the active network drops or switches between wifi and another type. The last connected type is
 * kept in onWifi. It is null before the first connected broadcast and after each disconnect, so
 * the first connection after either one only records the type and reports nothing. The broadcast
 * system service is reached through the application context taken in the constructor.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the connection and reports wifi to mobile data, mobile data to wifi, and loss of the
 * network.
 */
public class NetWatchdog {
    private final Context context;
    private NetChangeListener listener;
    private Boolean onWifi;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Every disconnected broadcast is reported, so repeated ones each call
            // onNetDisconnected.
            if (info == null || !info.isConnected()) {
                onWifi = null;
                if (listener != null) {
                    listener.onNetDisconnected();
                }
                return;
            }
            // Any connected type other than wifi, such as mobile data, counts as not wifi.
            boolean wifi = info.getType() == ConnectivityManager.TYPE_WIFI;
            // Only a real change is reported. onWifi is unboxed for the comparison, which the null
            // check just before it guards.
            if (listener != null && onWifi != null && onWifi != wifi) {
                if (wifi) {
                    listener.on4GToWifi();
                } else {
                    listener.onWifiTo4G();
                }
            }
            onWifi = wifi;
        }
    };

    public NetWatchdog(Context context) {
        // Holding the application context keeps the watcher from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        // unregisterReceiver throws for a receiver that is not registered, so this must follow
        // startWatch and run once per start.
        context.unregisterReceiver(receiver);
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }
}
