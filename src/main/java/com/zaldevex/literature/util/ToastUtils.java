package com.zaldevex.literature.util;

import android.widget.Toast;

import com.zaldevex.literature.app.ReaderApplication;

/**
 * One toast at a time: a new message replaces the one showing.
 */
public class ToastUtils {
    private static Toast toast;

    public static void showSingleToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(ReaderApplication.sInstance, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
