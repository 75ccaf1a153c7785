// Stand-in for the Google Mobile Ads banner size (com.google.android.gms.ads.AdSize), which no
// registry here serves: only holds a width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is always 50 dp here; the library derives it from the width.
        return new AdSize(width, 50);
    }
}
