/*
 * Splits the screen into a passive view and a listener. The view receives the list, the counts and
 * the mode changes, either by row position or for the whole list. The listener loads the data,
 * owns the checked state and acts on it. setListener is how the view gets its listener.
 */
package com.renvetor.miss.keeper.core.mvp.contract;

import android.content.Context;

import com.renvetor.miss.keeper.core.model.BackupApp;

import java.util.List;

/**
 * App manager screen: the view, and the presenter that also takes the title-bar and row clicks.
 */
public interface AppManagerContract {

    interface AppManagerView {
        void setListener(AppManagerListener listener);

        Context getContext();

        void showApps(List<BackupApp> items);

        /**
         * sizeTip is the formatted total size of the checked apps; it is null when the selection
         * is cleared.
         */
        void showItemCount(int count, String sizeTip);

        void refreshList();

        void onItemRemoved(int position);

        void onItemChanged(int position);

        void setSelectionMode(boolean enabled);

        boolean isSelectionMode();

        void showOptions(BackupApp app);

        void showLoading();

        void hideLoading();
    }

    interface AppManagerListener {
        void loadApps();

        List<BackupApp> getCheckedApps();

        void backupCheckedApps();

        void uninstallCheckedApps();

        void showCheckedAppDetails();

        void clearSelection();

        void onBackupRemoved(BackupApp app);

        void onPackageRemoved(String packageName);

        void onBackClick();

        void onCloseClick();

        void onBackupClick();

        void onMoreClick();

        void onUninstallClick();

        void onAppClick(BackupApp app);

        /**
         * False while a load or a backup is running.
         */
        boolean isAvailable();
    }
}
