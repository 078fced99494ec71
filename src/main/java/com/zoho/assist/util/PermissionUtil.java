/*
 * Finds which of the given permissions are not granted and requests just those in one prompt;
 * false means a request went out and the answer arrives later in the activity's permission-result
 * callback under requestCode.
 */
package com.zoho.assist.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Runtime permissions: true when held, else they are requested (the answer comes to the activity). */
public class PermissionUtil {
    public static boolean checkForPermission(Activity activity, String permission, int requestCode) {
        return checkForPermissionsAndDoAction(activity, Collections.singletonList(permission), requestCode);
    }

    public static boolean checkForPermissionsAndDoAction(Activity activity, List<String> permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty list, or one whose permissions are all granted, returns true without prompting.
        if (missing.isEmpty()) {
            return true;
        }
        // E.g. camera granted and storage missing asks for storage alone.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
