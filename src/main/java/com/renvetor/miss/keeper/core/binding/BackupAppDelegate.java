/*
 * Passes item clicks and availability checks from a bound app row to the AppManagerListener given
 * at construction, and holds no state of its own.
 */
package com.renvetor.miss.keeper.core.binding;

import com.renvetor.miss.keeper.core.model.BackupApp;
import com.renvetor.miss.keeper.core.mvp.contract.AppManagerContract.AppManagerListener;

public class BackupAppDelegate {

  private AppManagerListener listener;

  public BackupAppDelegate(AppManagerListener listener) {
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
