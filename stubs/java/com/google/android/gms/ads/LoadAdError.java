// Stand-in for the Google Mobile Ads load error (com.google.android.gms.ads.LoadAdError), which
// no registry here serves: a code and a message.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
