/*
 * Checks the camera permission and returns true only if it is already granted. Otherwise it either
 * shows a Snackbar or asks the system for the permission, and returns false. The answer arrives
 * later in the activity's onRequestPermissionsResult under request code CAMERA.
 */
package com.zaldevex.literature.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {

    /**
     * Request code passed to requestPermissions and returned to onRequestPermissionsResult.
     */
    public static final int CAMERA = 0;

    public static boolean requestCameraPermission(Activity activity){
        int hasPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            // When a rationale should be shown, this call only displays the message and makes no
            // request; a later call has to ask again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                Snackbar.make(activity.getWindow().getDecorView(), "please give me the permission", Snackbar.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA);
            }
            return false;
        }else {
            return true;
        }
    }
}
