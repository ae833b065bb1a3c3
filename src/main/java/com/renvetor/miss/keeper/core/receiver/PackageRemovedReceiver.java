package com.renvetor.miss.keeper.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hwangjr.rxbus.RxBus;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.CleanerMasterApplication;
import com.renvetor.miss.keeper.core.activity.UninstallRemindActivity;
import com.renvetor.miss.keeper.core.model.event.PackageRemoveEvent;
import com.renvetor.miss.keeper.core.utils.AppInfo;
import com.renvetor.miss.keeper.core.utils.FileSizeUtils;

import java.util.List;

/**
 * On an uninstall (not an update) tells the open screens and, unless the install-notification
 * setting is switched off, shows the uninstall reminder with the app's cached name and size.
 */
public class PackageRemovedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        RxBus.get().post(new PackageRemoveEvent(packageName));

        if (AppPrefs.isInstallNotificationOff()) {
            return;
        }
        // The list is cached once home has loaded the installed apps.
        List<AppInfo> appList = CleanerMasterApplication.getInstance().getAppList();
        if (appList == null) {
            return;
        }
        for (AppInfo appInfo : appList) {
            if (packageName.equals(appInfo.getPackageName())) {
                UninstallRemindActivity.start(context, appInfo.getAppName(), FileSizeUtils.formatSize(appInfo.getSize()));
                return;
            }
        }
    }
}
