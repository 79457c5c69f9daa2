// Stand-in for Google Mobile Ads (not served by any registry): a full-screen ad. No ad server can
// be reached, so every load ends in onAdFailedToLoad, posted on the main looper as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener is read when the failure is delivered: the app sets it after calling this. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(2, "No ad server can be reached for " + adUnitId));
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows a loaded ad; none ever loads here. */
    public void show() {
    }
}
