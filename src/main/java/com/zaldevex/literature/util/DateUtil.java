package com.zaldevex.literature.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Day comparisons for the sign-in calendar.
 */
public class DateUtil {

    /**
     * 1 when date falls on a later day than other, 0 on the same day, -1 on an earlier day.
     */
    public static int compareDateDay(Date date, Date other) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(other);
        int d1 = c1.get(Calendar.YEAR) * 1000 + c1.get(Calendar.DAY_OF_YEAR);
        int d2 = c2.get(Calendar.YEAR) * 1000 + c2.get(Calendar.DAY_OF_YEAR);
        return d1 > d2 ? 1 : (d1 == d2 ? 0 : -1);
    }
}
