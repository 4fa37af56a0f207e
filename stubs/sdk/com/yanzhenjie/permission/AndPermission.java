// Stands in for AndPermission 1.0.x: asks Android for the permissions not granted yet.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AndPermission {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = {};

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission requestCode(int code) {
        requestCode = code;
        return this;
    }

    public AndPermission permission(String... names) {
        permissions = names;
        return this;
    }

    public void send() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (!denied.isEmpty()) activity.requestPermissions(denied.toArray(new String[0]), requestCode);
    }

    /** The app has no @PermissionYes/@PermissionNo methods, so there is nobody to tell. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
