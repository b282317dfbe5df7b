/*
 * Stand-in for the vendor class com.xs.utils.AuthorityUtils, which is not served: whether the app
 * holds a permission, as the system says now.
 */
package com.xs.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class AuthorityUtils {

    public static boolean permissionChecks(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
