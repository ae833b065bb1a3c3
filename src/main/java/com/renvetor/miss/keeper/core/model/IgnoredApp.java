package com.renvetor.miss.keeper.core.model;

import android.graphics.drawable.Drawable;

/**
 * An app that boosting leaves alone.
 */
public class IgnoredApp {

    public String packageName;
    public String appName;
    public boolean isSystemApp;
    public Drawable icon;
}
