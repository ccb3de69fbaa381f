package com.zaldevex.literature.util;

import android.content.Context;

import com.zaldevex.literature.app.ReaderApplication;

/**
 * The application context for code that has no Context of its own, and version comparison.
 */
public class AppUtils {

    public static Context getAppContext() {
        return ReaderApplication.sInstance;
    }

    /**
     * Compares dot-separated versions part by part, numerically, so "1.10" is newer than "1.9";
     * a missing part counts as 0.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
