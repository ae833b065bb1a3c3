// Stand-in for the Facebook Audience Network SDK, not the SDK. An empty frame that remembers its ad.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private NativeAd nativeAd;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** Test hook: the ad last set on this view. */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
