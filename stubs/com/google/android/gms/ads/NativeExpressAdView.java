// Stand-in for the Google Mobile Ads SDK, not the SDK. It never reaches a network: a load ends in
// onAdFailedToLoad(ERROR_CODE_NO_FILL) unless a test called setTestFill(true). Callbacks are
// posted to the main looper, as the SDK delivers them.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    private static boolean testFill;

    private AdListener adListener;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Test hook: true makes every later loadAd succeed, false makes them fail with no fill. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** The stand-in shows no creative, so the size is not used. */
    public void setAdSize(AdSize adSize) {
    }

    /** No request is made, so the unit id is not used. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** A loaded view is clickable; a click reports onAdClicked. */
    public void loadAd(AdRequest adRequest) {
        final boolean offer = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (offer) {
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adListener != null) adListener.onAdClicked();
                        }
                    });
                    if (adListener != null) adListener.onAdLoaded();
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
