package com.zaldevex.literature.netdetector;

/**
 * The kind of connection handed to NetStateChangeObserver.onNetConnected.
 */
public enum NetworkType {
    NETWORK_WIFI, NETWORK_MOBILE, NETWORK_NO
}
