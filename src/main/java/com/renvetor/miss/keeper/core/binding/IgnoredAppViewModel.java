/*
 * Observable wrapper that exposes an IgnoredApp's name, icon and system-app flag to data binding.
 * Getters read the current app on each call.
 */
package com.renvetor.miss.keeper.core.binding;

import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;

import com.renvetor.miss.keeper.core.model.IgnoredApp;

public class IgnoredAppViewModel extends BaseObservable {

    private IgnoredApp app;

    public IgnoredAppViewModel(IgnoredApp app) {
        this.app = app;
    }

    public IgnoredApp getApp() {
        return app;
    }

    /**
     * notifyChange refreshes every bound property, because all getters read from the replaced app.
     */
    public void setApp(IgnoredApp app) {
        this.app = app;
        notifyChange();
    }

    public String getAppName() {
        return app.appName;
    }

    public boolean isSystemApp() {
        return app.isSystemApp;
    }

    public Drawable getIcon() {
        return app.icon;
    }
}
