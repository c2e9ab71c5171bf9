/*
 * Checks a list of runtime permissions and requests only the ones not yet granted, in a single
 * request. The user's answer arrives later in the activity's onRequestPermissionsResult, under the
 * given requestCode.
 */
package com.norraNo.project.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查
 */
public class PermissionUtils {

    //全部已授权返回true, 否则申请未授权的权限
    public static boolean checkAndRequestPermissions(Activity activity, ArrayList<String> permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Returning false means a request is now pending, not that the permissions were denied. An
        // empty input list returns true without asking.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
