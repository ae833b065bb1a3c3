/*
 * Carries the deleted backup row; AppManagerPresenter.onBackupRemoved matches rows against its
 * package name.
 */
package com.renvetor.miss.keeper.core.model.event;

import com.renvetor.miss.keeper.core.model.BackupApp;

/**
 * Posted when a backup is deleted.
 */
public class BackupRemoveEvent {

    private final BackupApp backupApp;

    public BackupRemoveEvent(BackupApp backupApp) {
        this.backupApp = backupApp;
    }

    public BackupApp getBackupApp() {
        return backupApp;
    }
}
