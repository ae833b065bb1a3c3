/*
 * Wraps either a Facebook or a Du native ad and answers display queries by delegating to whichever
 * is set, checking Facebook first; with neither set, every text getter returns null. Each
 * constructor sets exactly one source, so isFBAd is just a null check on the Facebook field.
 * bindMediaViewAndAdChoices switches between a Facebook media layout and a plain image layout. The
 * bindView overloads detach the ad from any earlier view before registering the new one for
 * clicks. The fields are public, so callers can change the source after construction.
 */
package com.renvetor.miss.keeper.core.ad.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.duapps.ad.DuNativeAd;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.model.IModel;

import java.util.List;

/**
 * 封装大卡广告数据模型
 */

public class SUAdModel extends IModel {
    private static final String TAG = SUAdModel.class.getName();

    public NativeAd facebookNativeAd;
    public DuNativeAd duNativeAd;

    public SUAdModel(DuNativeAd duNativeAd) {
        this.duNativeAd = duNativeAd;
    }

    public SUAdModel(NativeAd facebookNativeAd) {
        this.facebookNativeAd = facebookNativeAd;
    }

    public String getTitle() {
        if (facebookNativeAd != null) {
            return facebookNativeAd.getAdTitle();
        } else if (duNativeAd != null) {
            return duNativeAd.getTitle();
        }
        return null;
    }

    public String getDescription() {
        if (facebookNativeAd != null) {
            return facebookNativeAd.getAdBody();
        } else if (duNativeAd != null) {
            return duNativeAd.getShortDesc();
        }
        return null;
    }

    public String getActionText() {
        if (facebookNativeAd != null) {
            return facebookNativeAd.getAdCallToAction();
        } else if (duNativeAd != null) {
            return duNativeAd.getCallToAction();
        }
        return null;
    }

    public String getImageUrl() {
        if (facebookNativeAd != null) {
            return facebookNativeAd.getAdCoverImage().getUrl();
        } else if (duNativeAd != null) {
            // Only the Du path falls back to the icon when the image URL is null or empty; the
            // Facebook path returns the cover URL as is.
            return !TextUtils.isEmpty(duNativeAd.getImageUrl()) ? duNativeAd.getImageUrl() : duNativeAd.getIconUrl();
        }
        return null;
    }

    public String getIconUrl() {
        if (facebookNativeAd != null) {
            return facebookNativeAd.getAdIcon().getUrl();
        } else if (duNativeAd != null) {
            return duNativeAd.getIconUrl();
        }
        return null;
    }

    /**
     * The advertiser line: Facebook's social context; Du ads give null.
     */
    public String getBranding() {
        if (facebookNativeAd != null) {
            return facebookNativeAd.getAdSocialContext();
        }
        return null;
    }

    /**
     * Facebook only; a Du ad gives null, so callers must handle a missing AdChoices icon.
     */
    public String getAdChoiceIcon() {
        if (facebookNativeAd != null) {
            return facebookNativeAd.getAdChoicesIcon().getUrl();
        }
        return null;
    }

    /**
     * With a Facebook ad, the media view is shown and the plain image hidden. Otherwise the media
     * view is hidden and commonAdImageLayout is shown, so it must be non-null on that path.
     */
    public void bindMediaViewAndAdChoices(View facebookAdImageLayout, View commonAdImageLayout) {
        if (facebookNativeAd != null && facebookAdImageLayout != null) {
            facebookAdImageLayout.setVisibility(View.VISIBLE);
            if (commonAdImageLayout != null) {
                commonAdImageLayout.setVisibility(View.GONE);
            }
            // Both views are looked up inside the Facebook layout, so that layout must contain
            // ad_media_view and ad_choices_container.
            MediaView mediaView = facebookAdImageLayout.findViewById(R.id.ad_media_view);
            LinearLayout adChoicesContainer = facebookAdImageLayout.findViewById(R.id.ad_choices_container);
            // Clearing first keeps a rebind of the same layout from stacking a second AdChoices
            // icon.
            adChoicesContainer.removeAllViews();

            mediaView.setNativeAd(facebookNativeAd);
            // Add the AdChoices icon
            AdChoicesView adChoicesView = new AdChoicesView(facebookAdImageLayout.getContext(), facebookNativeAd, true);
            adChoicesContainer.addView(adChoicesView);
        } else {

            // Also reached for a Facebook ad when facebookAdImageLayout is null, so the plain
            // image layout is shown in that case too.
            if (facebookAdImageLayout != null) {
                facebookAdImageLayout.setVisibility(View.GONE);
            }
            commonAdImageLayout.setVisibility(View.VISIBLE);
        }
    }

    public void bindView(View v) {
        if (facebookNativeAd != null) {
            // Unregistering first detaches the ad from a view it was bound to earlier, such as a
            // reused row, before it is attached to v.
            facebookNativeAd.unregisterView();
            facebookNativeAd.registerViewForInteraction(v);
        } else if (duNativeAd != null) {
            duNativeAd.unregisterView();
            duNativeAd.registerViewForInteraction(v);
        }
    }

    public void bindView(View v, List<View> views) {
        if (facebookNativeAd != null) {
            facebookNativeAd.unregisterView();
            // The views list limits which children react to clicks, while v is the container the
            // ad tracks.
            facebookNativeAd.registerViewForInteraction(v, views);
        } else if (duNativeAd != null) {
            duNativeAd.unregisterView();
            duNativeAd.registerViewForInteraction(v, views);
        }
    }

    public DuNativeAd getDuNativeAd() {
        return duNativeAd;
    }

    public NativeAd getNativeAd() {
        return facebookNativeAd;
    }

    public boolean isFBAd() {
        return facebookNativeAd != null;
    }

}
