package com.zaldevex.literature.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.netdetector.NetStateChangeReceiver;
import com.zaldevex.literature.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: holds the logged-in user (null = guest), the open screens and the device values sent
 * with every request; opens the database and the network watcher at start.
 */
public class ReaderApplication extends Application {
    public static ReaderApplication sInstance;
    public static User user;
    public static String szImei = "";
    public static String version = "";
    public static List<Activity> activityList = new ArrayList<>();
    // Click counter names collected on the screens.
    public static List<String> acctorList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SpUtil.init();
        DaoDbHelper.init();
        NetStateChangeReceiver.registerReceiver(this);
    }

    public static boolean isActivityExist(Class<?> clazz) {
        for (Activity activity : activityList) {
            if (activity.getClass().equals(clazz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every open screen except those of the given class.
     */
    public static void closeMainAll(Class<?> clazz) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the open screens of the given class.
     */
    public static void colseActivity(Class<?> clazz) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }
}
