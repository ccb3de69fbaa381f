/*
 * Reads the application's display metrics anew on every call. The Int variants round to nearest by
 * adding 0.5 before truncating: 25 px at density 2.0 is 12.5 dp, which pxToDpInt returns as 13.
 */
package com.zaldevex.literature.util;

import android.util.DisplayMetrics;

/**
 * Screen size and dp/px conversion on the app's display metrics.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics();
    }

    public static float dpToPx(float dp) {
        return dp * metrics().density;
    }

    public static int dpToPxInt(float dp) {
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static int pxToDpInt(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
