/*
 * Keeps the first-run flag as a string in its own private preferences file, separate from SpUtil's
 * settings. Writes use apply, so they are saved asynchronously.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * First-run flag: "0" until the guide has been shown once, then "1".
 */
public class LocalStore {
    private static final String NAME = "LocalStore";

    public static String getfirstload(Context context) {
        return prefs(context).getString("firstload", "0");
    }

    public static void setfirstload(Context context, String value) {
        prefs(context).edit().putString("firstload", value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
