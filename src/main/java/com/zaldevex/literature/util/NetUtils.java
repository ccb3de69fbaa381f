/*
 * Reports the active network through ConnectivityManager. No network, or one that is not
 * connected, is TYPE_NONE; Wi-Fi is TYPE_WIFI; and every other connected type counts as
 * TYPE_MOBILE.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldevex.literature.app.ReaderApplication;

/**
 * Connection checks.
 */
public class NetUtils {

    public static NetType checkNet() {
        ConnectivityManager manager = (ConnectivityManager) ReaderApplication.sInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.TYPE_WIFI;
        }
        return NetType.TYPE_MOBILE;
    }
}
