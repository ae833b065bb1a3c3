/*
 * Wraps a DailyCastAds item for data binding, returning empty strings instead of throwing when the
 * ad is null.
 */
package com.renvetor.miss.keeper.core.binding;

import android.databinding.BaseObservable;

import com.renvetor.miss.keeper.core.model.DailyCastAds;

public class DailyCastAdsViewModel extends BaseObservable {

    private DailyCastAds ad;

    public DailyCastAdsViewModel(DailyCastAds ad) {
        this.ad = ad;
    }

    public DailyCastAds getAd() {
        return ad;
    }

    public String getTitle() {
        return ad == null ? "" : ad.title;
    }

    public String getDescription() {
        return ad == null ? "" : ad.des;
    }

    /**
     * Returns an empty string when the ad or its icon is missing.
     */
    public String getIconUrl() {
        return ad != null && ad.icon != null ? ad.icon.url : "";
    }
}
