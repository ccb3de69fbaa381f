package com.zaldevex.literature.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for reading lengths and server dates.
 */
public class TimeUtil {

    /**
     * A reading length in minutes as "X小时Y分钟" ("Y分钟" under an hour).
     */
    public static String getRemindStr(String minutes) {
        long min = TextUtils.isEmpty(minutes) ? 0 : (long) Double.parseDouble(minutes);
        if (min < 60) {
            return min + "分钟";
        }
        return (min / 60) + "小时" + (min % 60) + "分钟";
    }

    /**
     * A server time (Unix seconds) as "yyyy-MM-dd".
     */
    public static String serverToClientTime(String serverTime) {
        return date2String(Long.parseLong(serverTime), "yyyy-MM-dd");
    }

    /**
     * A server timestamp in seconds formatted with the pattern.
     */
    public static String date2String(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}
