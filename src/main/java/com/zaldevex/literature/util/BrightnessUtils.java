/*
 * Brightness helpers: an animated fade of the window's alpha, reading and writing the system
 * brightness mode and level through Settings.System, and per-window brightness. System levels use
 * a 0–255 scale, while saveScreenBrightness takes a percentage. stop/startAutoBrightness let
 * exceptions from the settings write propagate, whereas the save and mode setters catch and print
 * them.
 */
package com.zaldevex.literature.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtils {

    /**
     * Animates the window alpha from `from` to `to` over 500 ms; for example, 1.0 to 0.5 fades the
     * whole window to half opacity.
     */
    public static void dimBackground(float from, float to, Activity activity) {
        final Window window = activity.getWindow();
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(from, to);
        alphaAnimator.setDuration(500);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Each frame reads the current params, changes alpha and writes them back, so
                // other attributes set meanwhile are kept.
                WindowManager.LayoutParams window_params = window.getAttributes();
                float value = (Float) animation.getAnimatedValue();
                window_params.alpha = value;
                window.setAttributes(window_params);
            }
        });
        alphaAnimator.start();
    }



    /**
     * 判断是否开启了自动亮度调节
     */
    public static boolean isAutoBrightness(Activity aContext) {

        boolean automicBrightness = false;
        try {
            // A missing setting leaves the result false.
            automicBrightness = Settings.System.getInt(aContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    /**
     * 停止自动亮度调节
     */
    public static void stopAutoBrightness(Activity aContext) {
        Settings.System.putInt(aContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
    /**
     * 开启亮度自动调节
     */
    public static void startAutoBrightness(Activity aContext) {
        Settings.System.putInt(aContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * 获取屏幕的亮度
     */
    public static int getScreenBrightness(Context Context) {
        // Returns 100 when the context is null and 255 when the setting is missing.
        int nowBrightnessValue = 100;
        if (Context != null) {
            ContentResolver resolver = Context.getContentResolver();
            try {
                nowBrightnessValue = android.provider.Settings.System.getInt(
                        resolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                nowBrightnessValue = 255;
            }
        }
        return nowBrightnessValue;
    }

    /***
     * 保存亮度的百分比
     */
    public static void saveScreenBrightness(int v, Context bcontext) {
        // Example: 50 becomes (50/100)*255 = 127.5, truncated to 127; 0 is raised to 5, giving 12.
        // Values above 100 are not capped.
        if (v <= 5) {
            v = 5;
        }
        int value = (int) ((v * 1.0f / 100) * 255);
        try {
            Settings.System.putInt(bcontext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置当前Activity的屏幕亮度
     */
    public static void setScreenBrightness(int paramInt, Activity pcontext) {
        WindowManager.LayoutParams localLayoutParams = null;
        if (null != pcontext) {
            localLayoutParams = pcontext.getWindow().getAttributes();
            // Converts a 0–255 level to the window's 0–1 fraction, so 127 gives about 0.498; a
            // null activity is a no-op.
            localLayoutParams.screenBrightness = paramInt / 255.0F;
            pcontext.getWindow().setAttributes(localLayoutParams);
        }
    }

    /***
     * 设置亮度模式
     */
    public static void setScreenMode(int aValue, Activity pcontext) {
        try {
            // The mode value is written as given, without being checked against the two mode
            // constants.
            Settings.System.putInt(pcontext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, aValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
