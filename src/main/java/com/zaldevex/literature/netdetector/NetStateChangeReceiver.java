/*
 * Turns system connectivity broadcasts into callbacks on a static, process-wide list of observers.
 * An observer is told it is disconnected when there is no network, and otherwise that it is
 * connected over WiFi or mobile. Observers can be added or removed at any time, and each
 * registered receiver instance notifies every observer.
 */
package com.zaldevex.literature.netdetector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity changes (registered once by ReaderApplication) and tells the registered
 * observers when the network comes or goes.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by all receiver instances; each call to registerReceiver adds
     * another instance that notifies this same list.
     */
    private static final List<NetStateChangeObserver> observers = new ArrayList<>();

    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new NetStateChangeReceiver(), filter);
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Duplicates by equals are ignored, so registering twice still yields one entry in the
        // list.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetType netType = NetUtils.checkNet();
            // Iterates a copy so an observer may unregister itself inside its callback without a
            // ConcurrentModificationException.
            for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
                if (netType == NetType.TYPE_NONE) {
                    observer.onNetDisconnected();
                } else {
                    // Every connected type other than WiFi is reported as NETWORK_MOBILE;
                    // NETWORK_NO is never passed here.
                    observer.onNetConnected(netType == NetType.TYPE_WIFI ? NetworkType.NETWORK_WIFI : NetworkType.NETWORK_MOBILE);
                }
            }
        }
    }
}
