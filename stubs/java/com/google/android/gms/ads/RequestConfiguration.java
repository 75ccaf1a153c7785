// Stand-in for the Google Mobile Ads request settings (com.google.android.gms.ads.RequestConfiguration),
// which no registry here serves: an empty configuration.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static final class Builder {

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
