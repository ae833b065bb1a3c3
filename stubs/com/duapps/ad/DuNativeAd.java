// Stand-in for the DU ad SDK, not the SDK. It never reaches a network: a load ends in onError
// ("No Fill") unless a test handed it an ad with setTestFill. Callbacks are posted to the main
// looper, as the SDK delivers them.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DuNativeAd {
    /** title, short description, call to action, image url, icon url; null means no fill. */
    private static String[] testFill;

    private DuAdListener adListener;
    private String[] fill;
    private final List<View> registeredViews = new ArrayList<>();

    public DuNativeAd(Context context, int pid) {
    }

    public DuNativeAd(Context context, int pid, int cacheSize) {
    }

    /** Test hook: every later load() succeeds with this ad. */
    public static void setTestFill(String title, String shortDesc, String callToAction, String imageUrl, String iconUrl) {
        testFill = new String[]{title, shortDesc, callToAction, imageUrl, iconUrl};
    }

    /** Test hook: later loads fail again with "No Fill". */
    public static void clearTestFill() {
        testFill = null;
    }

    public void setMobulaAdListener(DuAdListener adListener) {
        this.adListener = adListener;
    }

    public void load() {
        final String[] offer = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fill = offer;
                if (adListener == null) return;
                if (offer == null) {
                    adListener.onError(DuNativeAd.this, new AdError("No Fill"));
                } else {
                    adListener.onAdLoaded(DuNativeAd.this);
                }
            }
        });
    }

    public String getTitle() {
        return fill == null ? null : fill[0];
    }

    public String getShortDesc() {
        return fill == null ? null : fill[1];
    }

    public String getCallToAction() {
        return fill == null ? null : fill[2];
    }

    public String getImageUrl() {
        return fill == null ? null : fill[3];
    }

    public String getIconUrl() {
        return fill == null ? null : fill[4];
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    /** The given views become clickable; a click reports onClick. */
    public void registerViewForInteraction(View container, List<View> clickableViews) {
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) adListener.onClick(DuNativeAd.this);
                }
            });
            registeredViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    /** Test hook: the views currently registered for clicks. */
    public List<View> getRegisteredViews() {
        return registeredViews;
    }
}
