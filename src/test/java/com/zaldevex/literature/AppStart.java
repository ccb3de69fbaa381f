/*
 * Runs the app's start path under Robolectric and prints where it ends: the value
 * Host.pointAtServer returns, then the class and visible texts of the last screen reached.
 * Phone-state and storage permissions are granted before LoadingActivity is built.
 */
package com.zaldevex.literature;

import android.Manifest;
import android.app.Activity;

import com.zaldevex.literature.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The start: the stand-in server, then LoadingActivity under Robolectric; prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        System.out.println("server: " + Host.pointAtServer());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Follows at most five screen changes; each round settles and idles six seconds of
        // main-looper time, and a null from Host.next ends the walk early.
        for (int i = 0; i < 5; i++) {
            Host.settle(1500);
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            Activity next = Host.next();
            if (next == null) {
                break;
            }
            screen = next;
        }
        Host.settle(1500);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (String text : Host.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
