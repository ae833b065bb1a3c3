/*
 * Exposes an IgnoreTitle header's title and item count to data binding, and notifies bindings when
 * the header is replaced.
 */
package com.renvetor.miss.keeper.core.binding;

import android.databinding.BaseObservable;

import com.renvetor.miss.keeper.core.model.IgnoreTitle;

public class IgnoreTitleViewModel extends BaseObservable {

  private IgnoreTitle ignoreTitle;

  public IgnoreTitleViewModel(IgnoreTitle ignoreTitle) {
    this.ignoreTitle = ignoreTitle;
  }

  public void setIgnoreTitle(IgnoreTitle ignoreTitle) {
    this.ignoreTitle = ignoreTitle;
    notifyChange();
  }

  public String getTitle() {
    return ignoreTitle.title;
  }

  /**
   * The count is appended as is, with no singular form, so an appCount of 1 shows "1 Items".
   */
  public String getItemCountText() {
    return ignoreTitle.appCount + " Items";
  }

}
