/*
 * Uses the app manager's view-and-listener split for backed-up APKs. The listener loads backups
 * and restores or deletes the checked ones. The view has one extra call, showEmptyError.
 */
package com.renvetor.miss.keeper.core.mvp.contract;

import android.content.Context;

import com.renvetor.miss.keeper.core.model.BackupApp;

import java.util.List;

/**
 * Backup list screen: the view, and the presenter that also takes the row clicks.
 */
public interface BackupContract {

    interface BackupAppView {
        void setListener(BackupAppListener listener);

        Context getContext();

        void showApps(List<BackupApp> items);

        void showItemCount(int count, String sizeTip);

        void refreshList();

        void onItemRemoved(int position);

        void onItemChanged(int position);

        void setSelectionMode(boolean enabled);

        boolean isSelectionMode();

        void showOptions(BackupApp app);

        void showLoading();

        void hideLoading();

        void showEmptyError();
    }

    interface BackupAppListener {
        void loadBackups();

        void restoreCheckedBackups();

        void deleteCheckedBackups();

        void clearSelection();

        void onAppClick(BackupApp app);

        /**
         * Tells whether the listener can take a new action, as in AppManagerContract.
         */
        boolean isAvailable();
    }
}
