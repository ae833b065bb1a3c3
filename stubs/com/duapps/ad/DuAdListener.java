// Stand-in for the DU ad SDK, not the SDK. Only what this app uses.
package com.duapps.ad;

public interface DuAdListener {
    void onError(DuNativeAd ad, AdError adError);

    void onAdLoaded(DuNativeAd ad);

    void onClick(DuNativeAd ad);
}
