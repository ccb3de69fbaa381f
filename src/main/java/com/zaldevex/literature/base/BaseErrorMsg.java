/*
 * Holds a private constant string for a network-error message.
 */
package com.zaldevex.literature.base;

public class BaseErrorMsg {

    private static final String netError = "天呐！网络不给力，检查网络重试~";

}
