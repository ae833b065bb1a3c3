/*
 * Exposes an SUAdModel's text and image URLs to data binding, reading from the model on every
 * getter call, so setModel refreshes all bindings through notifyChange.
 */
package com.renvetor.miss.keeper.core.binding;

import android.databinding.BaseObservable;
import android.text.TextUtils;
import android.util.Log;

import com.renvetor.miss.keeper.core.ad.model.SUAdModel;

public class SUAdViewModel extends BaseObservable {

  private SUAdModel model;

  public SUAdViewModel(SUAdModel model) {
    this.model = model;
  }

  public void setModel(SUAdModel model) {
    this.model = model;
    notifyChange();
  }

  public String getTitle() {
    return model.getTitle();
  }

  public String getDescription() {
    return model.getDescription();
  }

  /**
   * Null or empty action text yields null. Otherwise the text is upper-cased with the default
   * locale, so "Install" becomes "INSTALL".
   */
  public String getActionTextUpper() {
    return !TextUtils.isEmpty(model.getActionText()) ? model.getActionText().toUpperCase() : null;
  }

  public String getBranding() {
    return model.getBranding();
  }

  public String getImageUrl() {
    return model.getImageUrl();
  }

  /**
   * Writes the icon URL to the debug log each time a binding reads it.
   */
  public String getIconUrl() {
    Log.d("SUAdViewModel", "getIconUrl: " + model.getIconUrl());
    return model.getIconUrl();
  }

}
