// Stand-in for the Google Mobile Ads SDK, not the SDK. Only what this app uses.
package com.google.android.gms.ads;

public class AdSize {
    /** Width that fills the parent. */
    public static final int FULL_WIDTH = -1;

    /** Width and height in dp; the stand-in shows no creative, so they are not used. */
    public AdSize(int width, int height) {
    }
}
