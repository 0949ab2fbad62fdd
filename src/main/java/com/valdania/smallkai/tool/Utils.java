/*
 * Reads the app's version name from the package manager; the checked exception is passed on to the
 * caller.
 */
package com.valdania.smallkai.tool;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
