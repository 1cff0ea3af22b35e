/*
 * Asks Android for runtime permissions only when at least one of them is missing:
 * requestPermission checks every name through isPermissionGranted and, if any is denied, requests
 * the whole set again with request code 800.
 */
package com.pelnefen.game.ad.tm.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Util {
    public static void requestPermission(Activity activity, String... perms){
        if(!isPermissionGranted(activity,perms)){
            ActivityCompat.requestPermissions(activity, perms, 800);
        }
    }

    private static boolean isPermissionGranted(Activity activity, String... perms) {
        // Below API 23, permissions are granted at install time, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT < 23)
            return true;

        boolean result = true;
        for (String perm: perms) {
            // One denied permission is enough to return false, so the loop stops there.
            if (ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_DENIED) {
                result = false;
                break;
            }
        }
        return result;
    }
}
