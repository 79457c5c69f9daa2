// Stand-in for Google Mobile Ads (not served by any registry): why an ad failed to load.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
