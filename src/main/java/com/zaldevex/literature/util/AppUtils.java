package com.zaldevex.literature.util;

import android.content.Context;

import com.zaldevex.literature.app.ReaderApplication;

/**
 * The application context for code that has no Context of its own.
 */
public class AppUtils {

    public static Context getAppContext() {
        return ReaderApplication.sInstance;
    }
}
