package com.garsanex.dependencieslib.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version as installed.
 */
public class VersionUtils {

    /** versionName of the installed app, "" when the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
