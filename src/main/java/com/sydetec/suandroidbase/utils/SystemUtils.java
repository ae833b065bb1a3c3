package com.sydetec.suandroidbase.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App and system information helpers.
 */
public class SystemUtils {

    /**
     * The app's versionName, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
