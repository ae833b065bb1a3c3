/*
 * Observable wrapper that exposes a BackupApp's fields to data binding and adds a selection flag
 * that lives only in this view model. Getters read the current app on every call, so after setApp
 * or setSelected, notifyChange makes bound views re-read all properties.
 */
package com.renvetor.miss.keeper.core.binding;

import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;

import com.renvetor.miss.keeper.core.model.BackupApp;
import com.renvetor.miss.keeper.core.utils.FileSizeUtils;

public class BackupAppViewModel extends BaseObservable {

  private BackupApp app;
  /**
   * UI selection, kept apart from app.isChecked, which is only read here.
   */
  private boolean selected = false;

  public BackupAppViewModel(BackupApp app) {
    this.app = app;
  }

  public BackupApp getApp() {
    return app;
  }

  public void setApp(BackupApp app) {
    this.app = app;
    notifyChange();
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
    notifyChange();
  }

  public boolean isSelected() {
    return selected;
  }

  public String getAppName() {
    return app.appName;
  }

  public String getVersionName() {
    return app.versionName;
  }

  /**
   * Comes from the model's field, so it can differ from isSelected.
   */
  public boolean isChecked() {
    return app.isChecked;
  }

  public Drawable getIcon() {
    return app.icon;
  }

  /**
   * The raw byte count from the model is formatted by FileSizeUtils for display.
   */
  public String getSizeText() {
    return FileSizeUtils.formatSize(app.size);
  }

  public boolean isBackup() {
    return app.isBackup;
  }
}
