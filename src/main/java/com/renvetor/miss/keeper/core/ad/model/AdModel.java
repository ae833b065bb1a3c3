/*
 * Holds the display fields of one native ad (title, description, cover, icon, call to action)
 * together with the source ad object and the placement ids it was requested with. There is one
 * constructor per source. The Du and Facebook constructors copy text and image URLs up front. The
 * express-view constructor stores only the view and the ids, so every text getter returns null for
 * it. isFBAd is set true only by the Facebook constructor, and showCoverOnly is a flag that
 * callers set after construction.
 */
package com.renvetor.miss.keeper.core.ad.model;

import android.text.TextUtils;

import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.Serializable;

/**
 * 封装大卡广告数据的POJO
 *
 */

public class AdModel implements Serializable {
    private String title;
    private String des;
    private String coverUrl;
    private String iconUrl;
    private String action;
    private String adChoiceUrl;

    //标记对应的对应平台广告
    private boolean isFBAd;
    /**
     * Set only through setShowCoverOnly; no constructor touches it, so it starts false.
     */
    private boolean showCoverOnly;

    //原始数据集合
    private DuNativeAd duNativeAd;
    private NativeAd nativeAd;
    private NativeExpressAdView nativeExpressAdView;
    //大卡占位符id
    private String fbPlacementId;
    private String adMobId;
    private int duPlacementId;


    public AdModel(DuNativeAd duNativeAd, String fbPlacementId, String adMobId, int duPlacementId) {
        title = duNativeAd.getTitle();
        des = duNativeAd.getShortDesc();
        coverUrl = duNativeAd.getImageUrl();
        iconUrl = duNativeAd.getIconUrl();
        action = duNativeAd.getCallToAction();

        isFBAd = false;
        this.duNativeAd = duNativeAd;
        this.fbPlacementId = fbPlacementId;
        this.duPlacementId = duPlacementId;
        this.adMobId = adMobId;
    }

    public AdModel(NativeAd nativeAd, String fbPlacementId, String adMobId, int duPlacementId) {
        title = nativeAd.getAdTitle();
        des = nativeAd.getAdBody();
        coverUrl = nativeAd.getAdCoverImage().getUrl();
        iconUrl = nativeAd.getAdIcon().getUrl();
        action = nativeAd.getAdCallToAction();
        // adChoiceUrl is filled only here, so it stays null for Du and express ads.
        adChoiceUrl = nativeAd.getAdChoicesIcon().getUrl();

        isFBAd = true;
        this.nativeAd = nativeAd;
        this.fbPlacementId = fbPlacementId;
        this.duPlacementId = duPlacementId;
        this.adMobId = adMobId;
    }

    /**
     * Leaves isFBAd false and every text and URL field null; only the express view and the ids are
     * kept.
     */
    public AdModel(NativeExpressAdView nativeExpressAdView, String fbPlacementId, String adMobId, int duPlacementId) {
        this.nativeExpressAdView = nativeExpressAdView;
        this.fbPlacementId = fbPlacementId;
        this.duPlacementId = duPlacementId;
        this.adMobId = adMobId;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getCoverUrl() {
        // Falls back to the icon when the cover is null or empty; e.g. a Du ad with an empty image
        // URL returns its icon URL, and an express-view model returns null because both fields are
        // null.
        return !TextUtils.isEmpty(coverUrl) ? coverUrl : iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAction() {
        return action;
    }

    public boolean isFBAd() {
        return isFBAd;
    }

    public String getAdChoiceUrl() {
        return adChoiceUrl;
    }

    public DuNativeAd getDuNativeAd() {
        return duNativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public String getAdMobId() {
        return adMobId;
    }

    public String getFbPlacementId() {
        return fbPlacementId;
    }

    public int getDuPlacementId() {
        return duPlacementId;
    }

    public void setShowCoverOnly(boolean showCoverOnly) {
        this.showCoverOnly = showCoverOnly;
    }

    public boolean isShowCoverOnly() {
        return showCoverOnly;
    }

    public NativeExpressAdView getNativeExpressAdView() {
        return nativeExpressAdView;
    }

    public void setNativeExpressAdView(NativeExpressAdView nativeExpressAdView) {
        this.nativeExpressAdView = nativeExpressAdView;
    }
}
