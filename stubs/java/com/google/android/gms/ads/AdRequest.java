// Stand-in for the Google Mobile Ads request (com.google.android.gms.ads.AdRequest), which no
// registry here serves: an empty request, since no ad is ever loaded.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
