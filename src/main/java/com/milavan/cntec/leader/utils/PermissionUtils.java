package com.milavan.cntec.leader.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the camera and storage permissions that taking or saving a picture needs, those not
 * granted yet; the answer reaches the activity's onRequestPermissionsResult with requestCode.
 */
public class PermissionUtils {

    private static final String[] PHONE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void phonePermission(Activity activity, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : PHONE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
