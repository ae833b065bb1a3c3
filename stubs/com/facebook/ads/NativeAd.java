// Stand-in for the Facebook Audience Network SDK, not the SDK. It never reaches a network: a load
// ends in onError ("No Fill") unless a test handed it an ad with setTestFill. Callbacks are posted
// to the main looper, as the SDK delivers them.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {
    /** title, body, call to action, cover image url, icon url, social context; null means no fill. */
    private static String[] testFill;

    private AdListener adListener;
    private String[] fill;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
    }

    /** Test hook: every later loadAd() succeeds with this ad. */
    public static void setTestFill(String title, String body, String callToAction, String imageUrl, String iconUrl, String socialContext) {
        testFill = new String[]{title, body, callToAction, imageUrl, iconUrl, socialContext};
    }

    /** Test hook: as above, with no social context. */
    public static void setTestFill(String title, String body, String callToAction, String imageUrl, String iconUrl) {
        setTestFill(title, body, callToAction, imageUrl, iconUrl, null);
    }

    /** Test hook: later loads fail again with "No Fill". */
    public static void clearTestFill() {
        testFill = null;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final String[] offer = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fill = offer;
                if (adListener == null) return;
                if (offer == null) {
                    adListener.onError(NativeAd.this, new AdError("No Fill"));
                } else {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return fill == null ? null : fill[0];
    }

    public String getAdBody() {
        return fill == null ? null : fill[1];
    }

    public String getAdCallToAction() {
        return fill == null ? null : fill[2];
    }

    public String getAdSocialContext() {
        return fill == null ? null : fill[5];
    }

    public Image getAdCoverImage() {
        return fill == null ? null : new Image(fill[3]);
    }

    public Image getAdIcon() {
        return fill == null ? null : new Image(fill[4]);
    }

    /** The stand-in has no AdChoices artwork, so the image carries no url. */
    public Image getAdChoicesIcon() {
        return fill == null ? null : new Image(null);
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    /** The given views become clickable; a click reports onAdClicked. */
    public void registerViewForInteraction(View container, List<View> clickableViews) {
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) adListener.onAdClicked(NativeAd.this);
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

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
