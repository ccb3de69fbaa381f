/*
 * Sets a screen's status bar to a colour resource through a shared instance that is created on
 * first use.
 */
package com.zaldevex.literature.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen.
 */
public class SystemBarTintFactory {
    private static SystemBarTintFactory instance;

    public static SystemBarTintFactory getInstance() {
        if (instance == null) {
            instance = new SystemBarTintFactory();
        }
        return instance;
    }

    public void initSystemBarTint(Activity activity, int colorRes) {
        // setStatusBarColor exists only from Lollipop on, and it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
