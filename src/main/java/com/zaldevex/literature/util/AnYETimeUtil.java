/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm text in the default time zone, with a new
 * formatter on each call.
 */
package com.zaldevex.literature.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Local time texts (bookmark times).
 */
public class AnYETimeUtil {

    public static String getTimeString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
