/*
 * Tells whether an app is installed by asking the package manager for it by package name. The two
 * public checks differ only in the name they pass.
 */
package com.prirarix.online.utills;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether a share target's app is installed.
 */
public class PackageUtil {

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * A package that is not found throws NameNotFoundException, and that exception is what maps to
     * false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
