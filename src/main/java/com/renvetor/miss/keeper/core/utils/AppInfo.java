/*
 * Immutable record of one installed app, filled once by the constructor; PackageRemovedReceiver
 * matches it by package name and formats its size for the uninstall reminder.
 */
package com.renvetor.miss.keeper.core.utils;

import android.graphics.drawable.Drawable;

/**
 * One installed app.
 */
public class AppInfo {

    private final String packageName;
    private final String appName;
    private final Drawable icon;
    /**
     * In bytes; FileSizeUtils.formatSize turns 5242880 into 5.0 MB.
     */
    private final long size;

    /**
     * @param size the APK size in bytes
     */
    public AppInfo(String packageName, String appName, Drawable icon, long size) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }
}
