// Stand-in for the Google Mobile Ads entry point (com.google.android.gms.ads.MobileAds), which no
// registry here serves: there are no ads to configure, so the configuration is ignored.
package com.google.android.gms.ads;

public final class MobileAds {

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
