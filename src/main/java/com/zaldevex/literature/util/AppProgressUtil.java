package com.zaldevex.literature.util;

import android.app.Activity;

import com.zaldevex.literature.app.ReaderApplication;

import java.util.ArrayList;

/**
 * Stops the app so that its next start reads the changed settings.
 */
public class AppProgressUtil {

    /**
     * Closes every open screen and ends this app's process (packageName is this app's).
     */
    public static void forceStopAPK(String packageName) {
        for (Activity activity : new ArrayList<>(ReaderApplication.activityList)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
