/*
 * Holds only the uninstalled package name, which AppManagerPresenter.onPackageRemoved looks up in
 * its list.
 */
package com.renvetor.miss.keeper.core.model.event;

/**
 * Posted when a package is uninstalled.
 */
public class PackageRemoveEvent {

    private final String packageName;

    public PackageRemoveEvent(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
