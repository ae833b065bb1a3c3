/*
 * Loads backed-up APKs off the main thread and keeps them in two collections: a list for the
 * view's rows and a map from each entry to its file. It then acts on the entries the user has
 * checked. Until the first load completes both collections are empty, and while a load runs
 * isAvailable reports false. Restore hands each checked file to the system installer, and delete
 * removes the file, the entry and its row, then announces the removal on the RxBus. Selection
 * lives in each entry's isChecked flag, and each change ends in updateSelection, which sets the
 * selection mode and the count and size shown.
 */
package com.renvetor.miss.keeper.core.mvp.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.hwangjr.rxbus.RxBus;
import com.renvetor.miss.keeper.core.model.BackupApp;
import com.renvetor.miss.keeper.core.model.event.BackupRemoveEvent;
import com.renvetor.miss.keeper.core.mvp.contract.BackupContract;
import com.renvetor.miss.keeper.core.utils.FileSizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lists the APKs in the backup folder, keeps the selection, and restores or deletes the checked
 * backups.
 */
public class BackupPresenter implements BackupContract.BackupAppListener {

    /**
     * The backup folder on external storage, shared with the app manager.
     */
    public static final String BACKUP_FOLDER = "MissKeeper/Backup";

    private BackupContract.BackupAppView view;
    /**
     * Rows in display order; positions sent to the view are indexes into this list, so it must
     * change only together with the view's notifications.
     */
    private List<BackupApp> backups = new ArrayList<>();
    /**
     * Keyed by the same entry objects that backups holds, so restore and delete can find the file
     * behind a row.
     */
    private Map<BackupApp, File> files = new HashMap<>();
    /**
     * True from the start of loadBackups until its result arrives on the main thread.
     */
    private boolean loading;

    /**
     * Registers itself as the view's listener, so the view's callbacks reach this presenter from
     * construction on.
     */
    public BackupPresenter(BackupContract.BackupAppView view) {
        this.view = view;
        view.setListener(this);
    }

    /**
     * Built fresh on each call from the current external storage root; the folder may not exist.
     */
    public static File getBackupDir() {
        return new File(Environment.getExternalStorageDirectory(), BACKUP_FOLDER);
    }

    @Override
    public void loadBackups() {
        loading = true;
        view.showLoading();
        // Reading archives and loading icons runs on an io thread; the result is delivered on the
        // main thread, where both collections are replaced together.
        Observable.fromCallable(new Callable<Map<BackupApp, File>>() {
            @Override
            public Map<BackupApp, File> call() {
                return queryBackups(view.getContext());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<BackupApp, File>>() {
                    @Override
                    public void call(Map<BackupApp, File> result) {
                        loading = false;
                        files = result;
                        // Built from the LinkedHashMap's keys, so rows keep the file-name order
                        // that queryBackups produced.
                        backups = new ArrayList<>(result.keySet());
                        view.hideLoading();
                        view.showApps(backups);
                        // The empty message is shown in addition to the empty list, not instead of
                        // it.
                        if (backups.isEmpty()) {
                            view.showEmptyError();
                        }
                    }
                });
    }

    /**
     * Each *.apk in the backup folder that the package manager can read, with its file, by file
     * name.
     */
    private static Map<BackupApp, File> queryBackups(Context context) {
        PackageManager pm = context.getPackageManager();
        Map<BackupApp, File> result = new LinkedHashMap<>();
        File[] apks = getBackupDir().listFiles();
        // listFiles returns null when the folder is missing or unreadable, and that case yields an
        // empty map.
        if (apks == null) {
            return result;
        }
        // Files sort by path, so within the one folder the order is by file name, e.g. a.apk
        // before b.apk.
        Arrays.sort(apks);
        for (File apk : apks) {
            if (!apk.getName().endsWith(".apk")) {
                continue;
            }
            // An archive the package manager cannot parse gives null and is skipped, so it is
            // never listed.
            PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), 0);
            if (info == null) {
                continue;
            }
            // The label and icon are read from the archive only with these set.
            info.applicationInfo.sourceDir = apk.getPath();
            info.applicationInfo.publicSourceDir = apk.getPath();
            BackupApp app = new BackupApp();
            app.packageName = info.packageName;
            app.appName = info.applicationInfo.loadLabel(pm).toString();
            app.versionName = info.versionName;
            app.icon = info.applicationInfo.loadIcon(pm);
            // Size is the APK file's length in bytes, which updateSelection sums.
            app.size = apk.length();
            app.isBackup = true;
            result.put(app, apk);
        }
        return result;
    }

    /**
     * Checked entries in list order, recomputed from the flags on each call.
     */
    private List<BackupApp> getCheckedBackups() {
        List<BackupApp> checked = new ArrayList<>();
        for (BackupApp app : backups) {
            if (app.isChecked) {
                checked.add(app);
            }
        }
        return checked;
    }

    /**
     * Opens the system installer for each checked APK.
     */
    @Override
    public void restoreCheckedBackups() {
        for (BackupApp app : getCheckedBackups()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Each checked APK starts its own installer activity, one after another, from the
            // view's context.
            intent.setDataAndType(Uri.fromFile(files.get(app)), "application/vnd.android.package-archive");
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void deleteCheckedBackups() {
        for (BackupApp app : getCheckedBackups()) {
            // The map entry is removed and its file deleted in one step.
            files.remove(app).delete();
            // The index is taken after earlier removals in this loop, so it matches the view's
            // current rows, e.g. deleting checked rows 1 and 3 of rows 0 to 3 reports 1, then 2.
            int position = backups.indexOf(app);
            backups.remove(position);
            view.onItemRemoved(position);
            // Other screens learn of the removal through this RxBus event.
            RxBus.get().post(new BackupRemoveEvent(app));
        }
        // All checked entries are gone by now, so this turns selection mode off and shows a count
        // of zero.
        updateSelection();
        if (backups.isEmpty()) {
            view.showEmptyError();
        }
    }

    @Override
    public void clearSelection() {
        for (BackupApp app : backups) {
            app.isChecked = false;
        }
        view.refreshList();
        // Unlike updateSelection, this passes a null size and leaves the selection mode to the
        // view.
        view.showItemCount(0, null);
    }

    /**
     * Outside selection mode a tap offers restore and delete for that backup; in it, a tap toggles
     * the backup's check.
     */
    @Override
    public void onAppClick(BackupApp app) {
        if (!view.isSelectionMode()) {
            view.showOptions(app);
            return;
        }
        app.isChecked = !app.isChecked;
        // The row is redrawn at the entry's current index before the totals are recomputed.
        view.onItemChanged(backups.indexOf(app));
        updateSelection();
    }

    private void updateSelection() {
        List<BackupApp> checked = getCheckedBackups();
        long size = 0;
        for (BackupApp app : checked) {
            size += app.size;
        }
        // Selection mode follows whether anything is checked, so unchecking the last entry leaves
        // the mode.
        view.setSelectionMode(!checked.isEmpty());
        // E.g. checked backups of 3 MB and 5 MB show a count of 2 and the 8 MB total as formatted
        // by FileSizeUtils.
        view.showItemCount(checked.size(), FileSizeUtils.formatSize(size));
    }

    @Override
    public boolean isAvailable() {
        return !loading;
    }
}
