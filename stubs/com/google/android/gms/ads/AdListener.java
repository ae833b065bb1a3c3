// Stand-in for the Google Mobile Ads SDK, not the SDK. Only what this app uses.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }
}
