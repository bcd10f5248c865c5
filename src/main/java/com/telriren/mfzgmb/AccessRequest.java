/*
 * Works out which of the listed dangerous permissions the activity still lacks, reports whether
 * that list is empty, and asks the system for only the missing ones. Each public call rebuilds the
 * list, so a grant made since the last call is seen at once.
 */
package com.telriren.mfzgmb;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The dangerous permissions the manifest declares for the SDK. The system's answer to the request
 * reaches the activity's onRequestPermissionsResult.
 */
public class AccessRequest {
    private static final int REQUEST_CODE = 1024;
    private static final String[] NECESSARY_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean hasNecessaryPMSGranted(Activity activity) {
        return missingPermissions(activity).isEmpty();
    }

    public static void checkAndRequestPermissions(Activity activity) {
        List<String> missing = missingPermissions(activity);
        // With nothing missing no request is sent, so no dialog shows and no result arrives under
        // code 1024.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    private static List<String> missingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : NECESSARY_PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
