package com.zaldevex.literature.util;

/**
 * The current connection, as NetUtils.checkNet reports it.
 */
public enum NetType {
    TYPE_NONE, TYPE_WIFI, TYPE_MOBILE
}
