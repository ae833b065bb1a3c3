/*
 * Passes item clicks and availability checks from a backup-app list binding to the
 * BackupAppListener given at construction, and holds no state of its own.
 */
package com.renvetor.miss.keeper.core.binding;

import com.renvetor.miss.keeper.core.model.BackupApp;
import com.renvetor.miss.keeper.core.mvp.contract.BackupContract.BackupAppListener;

public class BackupAppController {

  private BackupAppListener listener;

  public BackupAppController(BackupAppListener listener) {
    this.listener = listener;
  }

  /**
   * The listener must be non-null, or this call and isAvailable throw NullPointerException.
   */
  public void forwardApp(BackupApp app) {
    listener.onAppClick(app);
  }

  public boolean isAvailable() {
    return listener.isAvailable();
  }
}
