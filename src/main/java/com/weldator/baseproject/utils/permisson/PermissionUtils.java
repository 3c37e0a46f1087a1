/*
 * Checks one runtime permission, and on Android 11 and up treats all-files access as enough for
 * the two storage permissions.
 */
package com.weldator.baseproject.utils.permisson;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * True when the permission is granted. From Android 11 all-files access also counts for the
     * storage permissions, since it is what gives storage access there.
     */
    public static boolean checkPermissonAccept(Context context, String permission) {
        // The version test comes first and short-circuits, since isExternalStorageManager exists
        // only from API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))
                && Environment.isExternalStorageManager()) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
