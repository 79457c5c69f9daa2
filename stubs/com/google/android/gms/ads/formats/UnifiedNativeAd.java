// Stand-in for Google Mobile Ads (not served by any registry): a loaded native ad. None is ever
// loaded by the stand-in.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
