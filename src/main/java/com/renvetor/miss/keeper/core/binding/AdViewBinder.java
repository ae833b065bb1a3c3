/*
 * Static helpers that wire ad data into list views: a click handler that opens an ad's package and
 * logs the click, interaction registration for two native-ad types, and media binding. Both
 * register methods use collectChildViews to flatten a layout into its leaf views, so each leaf
 * becomes a click target for the ad. A view that is not a ViewGroup is registered on its own, and
 * a null ad makes every method except bindClickListener return without acting.
 */
package com.renvetor.miss.keeper.core.binding;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.duapps.ad.DuNativeAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.renvetor.miss.keeper.analytics.Analytics;
import com.renvetor.miss.keeper.core.model.DailyCastAds;
import com.sydetec.suandroidbase.utils.PackageUtils;

import java.util.ArrayList;

public class AdViewBinder {
    public static void bindClickListener(View v, final DailyCastAds ad) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is captured when the listener is set. A click on a null ad, or on one
                // with an empty package name, neither launches anything nor logs an event.
                if (ad != null && !TextUtils.isEmpty(ad.pkg)) {
                    PackageUtils.open(v.getContext(), ad.pkg);
                    Analytics.logEvent("result", "click", ad.title);
                }
            }
        });
    }

    // Fan Native Ad
    public static void registerNativeAd(View view, NativeAd ad) {
        if (ad == null) return;
        if (view instanceof ViewGroup) {
            ViewGroup adLayout = (ViewGroup) view;
            ArrayList<View> childViews = collectChildViews(adLayout);
            ad.registerViewForInteraction(adLayout, childViews);
        } else {
            ad.registerViewForInteraction(view);
        }
    }

    // DuNativeAd
    public static void registerDuNativeAd(View view, DuNativeAd ad) {
        if (ad == null) return;
        if (view instanceof ViewGroup) {
            ViewGroup adLayout = (ViewGroup) view;
            ArrayList<View> childViews = collectChildViews(adLayout);
            ad.registerViewForInteraction(adLayout, childViews);
        } else {
            ad.registerViewForInteraction(view);
        }
    }

    /**
     * Depth-first walk that keeps only leaf views, in child order, and leaves out the nested
     * ViewGroups themselves. Example: [TextView, LinearLayout[ImageView, Button]] gives [TextView,
     * ImageView, Button], and a layout with no children gives an empty list.
     */
    private static ArrayList<View> collectChildViews(ViewGroup adLayout) {
        ArrayList<View> childViews = new ArrayList<>();
        for (int i = 0; i < adLayout.getChildCount(); i++) {
            View child = adLayout.getChildAt(i);
            ArrayList<View> tempViews = new ArrayList<>();
            if (child instanceof ViewGroup) {
                tempViews.addAll(collectChildViews((ViewGroup) child));
            } else {
                tempViews.add(child);
            }
            childViews.addAll(tempViews);
        }
        return childViews;
    }

    /**
     * A null ad leaves the media view as it was, but mediaView must be non-null whenever ad is
     * not.
     */
    public static void bindMediaView(MediaView mediaView, NativeAd ad) {
        if (ad != null) {
            mediaView.setNativeAd(ad);
        }
    }
}
