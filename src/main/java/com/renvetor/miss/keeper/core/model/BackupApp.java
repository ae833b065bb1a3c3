package com.renvetor.miss.keeper.core.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app or a backed-up APK, as one list row.
 */
public class BackupApp {

    public String packageName;
    public String appName;
    public String versionName;
    public boolean isChecked;
    public boolean isBackup;
    public Drawable icon;
    public long size;
}
