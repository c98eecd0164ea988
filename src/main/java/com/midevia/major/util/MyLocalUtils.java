/*
 * Reports whether a package is installed by asking PackageManager for its info.
 */
package com.midevia.major.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Questions about apps installed on the device.
 */
public class MyLocalUtils {

    public static boolean isInstallApk(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
