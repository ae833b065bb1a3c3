/*
 * The constructor registers the presenter with the view, and the apps list then holds all checked
 * state. loadApps and backupCheckedApps do their package queries and APK copies on the io
 * scheduler and apply the results on the main thread. The loading flag, read through isAvailable,
 * is true while either one runs. Row clicks toggle isChecked and updateSelection rebuilds the
 * selection bar, while the event handlers update single rows by position.
 */
package com.renvetor.miss.keeper.core.mvp.presenter.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.DialogBackupBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.ad.AdManager;
import com.renvetor.miss.keeper.core.model.BackupApp;
import com.renvetor.miss.keeper.core.mvp.contract.AppManagerContract;
import com.renvetor.miss.keeper.core.utils.FileSizeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Lists the user-installed apps, keeps the selection, and backs up, uninstalls or shows details of
 * the checked apps. It also takes the title-bar and row clicks of the app manager screen.
 */
public class AppManagerPresenter implements AppManagerContract.AppManagerListener {

    private AppManagerContract.AppManagerView view;
    /**
     * Replaced, not mutated, when a load finishes. Positions sent to the view are indices into
     * this list.
     */
    private List<BackupApp> apps = new ArrayList<>();
    private boolean loading;

    public AppManagerPresenter(AppManagerContract.AppManagerView view) {
        this.view = view;
        // This happens in the constructor, so the view can call back as soon as the presenter
        // exists.
        view.setListener(this);
    }

    @Override
    public void loadApps() {
        loading = true;
        view.showLoading();
        Observable.fromCallable(new Callable<List<BackupApp>>() {
            @Override
            public List<BackupApp> call() {
                return queryApps(view.getContext());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<BackupApp>>() {
                    @Override
                    public void call(List<BackupApp> result) {
                        loading = false;
                        // The new list comes with nothing checked, so a reload drops any earlier
                        // selection.
                        apps = result;
                        view.hideLoading();
                        view.showApps(apps);
                    }
                });
    }

    /**
     * Installed apps without the system ones, by name. The APK size is the length of sourceDir.
     */
    private static List<BackupApp> queryApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<BackupApp> result = new ArrayList<>();
        // Flag 0 asks for no extra package data; only packageName, versionName and applicationInfo
        // are read.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Updated system apps also carry FLAG_SYSTEM, so they are skipped too.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            BackupApp app = new BackupApp();
            app.packageName = info.packageName;
            app.appName = appInfo.loadLabel(pm).toString();
            app.versionName = info.versionName;
            app.icon = appInfo.loadIcon(pm);
            app.size = new File(appInfo.sourceDir).length();
            // An app counts as backed up only when a file for this exact name and version exists,
            // so after an update it shows as not backed up.
            app.isBackup = getBackupFile(app).exists();
            result.add(app);
        }
        Collections.sort(result, new Comparator<BackupApp>() {
            @Override
            public int compare(BackupApp a, BackupApp b) {
                return a.appName.compareToIgnoreCase(b.appName);
            }
        });
        return result;
    }

    /**
     * Where the APK of this app is backed up: the backup folder, named by app name and version.
     */
    public static File getBackupFile(BackupApp app) {
        // Example: app name Notes with version 2.1 gives Notes_2.1.apk. Two apps with the same
        // name and version map to one file.
        return new File(BackupPresenter.getBackupDir(), app.appName + "_" + app.versionName + ".apk");
    }

    @Override
    public List<BackupApp> getCheckedApps() {
        // Rebuilt on each call, in list order.
        List<BackupApp> checked = new ArrayList<>();
        for (BackupApp app : apps) {
            if (app.isChecked) {
                checked.add(app);
            }
        }
        return checked;
    }

    /**
     * Copies each checked app's APK into the backup folder off the main thread, while the backup
     * dialog shows the progress and the ad.
     */
    @Override
    public void backupCheckedApps() {
        final List<BackupApp> checked = getCheckedApps();
        Context context = view.getContext();
        final DialogBackupBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_backup, null, false);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(binding.getRoot());
        // Max is the number of checked apps, and each onNext adds one, so three apps end at three
        // of three.
        binding.progressBar.setMax(checked.size());
        binding.progressBar.setProgress(0);
        // When AppPrefs.hasAnyBillingSku is true the ad area is hidden; otherwise the ad is
        // requested into this dialog's binding.
        if (AppPrefs.hasAnyBillingSku()) {
            binding.adLayout.setVisibility(View.GONE);
        } else {
            AdManager.requestFbAd(binding, "fb_ad_app_manager");
        }
        loading = true;
        // Kept so the cancel and close buttons can stop the run. Unsubscribing stops the apps
        // still waiting, not a copy already under way.
        final Subscription subscription = Observable.from(checked)
                .map(new Func1<BackupApp, BackupApp>() {
                    @Override
                    public BackupApp call(BackupApp app) {
                        // Copies run one after another on a single io thread. copyApk throws
                        // unchecked on failure, so it ends up in onError.
                        copyApk(view.getContext(), app);
                        return app;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackupApp>() {
                    @Override
                    public void onNext(BackupApp app) {
                        // Set on the main thread once the file is written; the clearSelection
                        // refresh then shows it.
                        app.isBackup = true;
                        binding.progressBar.setProgress(binding.progressBar.getProgress() + 1);
                    }

                    @Override
                    public void onCompleted() {
                        // The dialog stays open with the saved hint, and only cancel or close
                        // dismisses it.
                        loading = false;
                        binding.savedHintText.setVisibility(View.VISIBLE);
                        view.setSelectionMode(false);
                        clearSelection();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // One failed app ends the whole run. Earlier copies stay on disk and keep
                        // isBackup set.
                        loading = false;
                        dialog.dismiss();
                        view.setSelectionMode(false);
                        clearSelection();
                    }
                });
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After unsubscribing, neither onCompleted nor onError runs, so loading is reset
                // here and selection mode stays on.
                subscription.unsubscribe();
                loading = false;
                dialog.dismiss();
            }
        };
        binding.cancelButton.setOnClickListener(dismiss);
        binding.closeButton.setOnClickListener(dismiss);
        dialog.show();
    }

    private static void copyApk(Context context, BackupApp app) {
        try {
            // The source path is looked up again here; a package uninstalled since loading throws
            // NameNotFoundException.
            String sourceDir = context.getPackageManager().getApplicationInfo(app.packageName, 0).sourceDir;
            File target = getBackupFile(app);
            // Creates the backup folder on first use. mkdirs returns false when it already exists,
            // and that result is ignored.
            target.getParentFile().mkdirs();
            InputStream in = new FileInputStream(sourceDir);
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read returns -1 at the end of the file.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (PackageManager.NameNotFoundException | IOException e) {
            // Wrapped unchecked because Func1.call cannot throw checked exceptions, so RxJava
            // passes it to onError.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void uninstallCheckedApps() {
        // Starts one system uninstall prompt for each checked app. The list changes only when
        // onPackageRemoved is called.
        for (BackupApp app : getCheckedApps()) {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.packageName));
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void showCheckedAppDetails() {
        for (BackupApp app : getCheckedApps()) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.packageName));
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void clearSelection() {
        // Unchecks every app and sets the count to 0 with no size text. Callers turn selection
        // mode off themselves.
        for (BackupApp app : apps) {
            app.isChecked = false;
        }
        view.refreshList();
        view.showItemCount(0, null);
    }

    /**
     * A backup was deleted: the app whose backup it was shows whether its backup file is still
     * there.
     */
    @Override
    public void onBackupRemoved(BackupApp backupApp) {
        for (int i = 0; i < apps.size(); i++) {
            BackupApp app = apps.get(i);
            if (app.packageName.equals(backupApp.packageName)) {
                // Rechecks the file instead of setting false, so the row shows what is on disk.
                app.isBackup = getBackupFile(app).exists();
                view.onItemChanged(i);
            }
        }
    }

    @Override
    public void onPackageRemoved(String packageName) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).packageName.equals(packageName)) {
                // Removes only the first match and returns. updateSelection then recounts, which
                // ends selection mode if that app was the last one checked.
                apps.remove(i);
                view.onItemRemoved(i);
                updateSelection();
                return;
            }
        }
    }

    @Override
    public void onBackClick() {
        ((Activity) view.getContext()).onBackPressed();
    }

    @Override
    public void onCloseClick() {
        view.setSelectionMode(false);
        clearSelection();
    }

    @Override
    public void onBackupClick() {
        backupCheckedApps();
    }

    @Override
    public void onMoreClick() {
        // Options are shown only for the first checked app in list order.
        view.showOptions(getCheckedApps().get(0));
    }

    @Override
    public void onUninstallClick() {
        uninstallCheckedApps();
    }

    @Override
    public void onAppClick(BackupApp app) {
        app.isChecked = !app.isChecked;
        // BackupApp does not override equals, so indexOf finds the row only when the clicked
        // object is the same instance held in apps.
        view.onItemChanged(apps.indexOf(app));
        updateSelection();
    }

    /**
     * Selection mode lasts while any app is checked; the bar shows their count and APK size.
     */
    private void updateSelection() {
        List<BackupApp> checked = getCheckedApps();
        long size = 0;
        for (BackupApp app : checked) {
            // Sums the APK sizes. Example: 10 MB and 5 MB give 15 MB, formatted by FileSizeUtils.
            size += app.size;
        }
        view.setSelectionMode(!checked.isEmpty());
        view.showItemCount(checked.size(), FileSizeUtils.formatSize(size));
    }

    @Override
    public boolean isAvailable() {
        // Only the loading flag is checked, and a cancelled backup also sets it back to false.
        return !loading;
    }
}
