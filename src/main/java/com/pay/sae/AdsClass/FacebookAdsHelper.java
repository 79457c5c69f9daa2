/*
 * Wraps Audience Network ads and keeps a process-wide click count. Screens create an interstitial,
 * call loadAd, then pass their listener through setFacebokInterstitialAD, and only that last step
 * starts the real request. Native and native banner ads share one listener base that ignores every
 * event except success; on success the rendered view replaces the contents of the given
 * NativeAdLayout through show.
 */
package com.pay.sae.AdsClass;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Facebook Audience Network ads for the screens, and the click count that the ad gate reads.
 */
public class FacebookAdsHelper {
    /**
     * This count is static and public, so it is shared by every screen and can be set directly;
     * within this class only ClickCount changes it.
     */
    public static int countValue = 0;
    private static FacebookAdsHelper mInstance;

    public static FacebookAdsHelper getFacebookInstance() {
        if (mInstance == null) {
            mInstance = new FacebookAdsHelper();
        }
        return mInstance;
    }

    public static void ClickCount() {
        countValue++;
    }

    /**
     * The SDK reports a load's outcome to the listener set when the load starts, but the screens
     * call loadAd() before they hand their listener to setFacebokInterstitialAD: so the load waits
     * for the listener.
     */
    public InterstitialAd createFacebookInterstitialAD(Context context, String id) {
        return new InterstitialAd(context, id) {
            // The flag is set by loadAd and cleared when setAdListener starts the deferred load.
            // With the call order loadAd() then setAdListener(l), the listener is stored and one
            // real load starts. If setAdListener comes first, nothing loads until another
            // setAdListener call follows a loadAd call.
            private boolean loadWaiting;

            @Override
            public void loadAd() {
                loadWaiting = true;
            }

            @Override
            public void setAdListener(InterstitialAdListener listener) {
                // The listener is stored before the real load starts, so the load's outcome
                // reaches it.
                super.setAdListener(listener);
                if (loadWaiting) {
                    loadWaiting = false;
                    super.loadAd();
                }
            }
        };
    }

    /**
     * For an ad made by createFacebookInterstitialAD after loadAd, this call is what actually
     * starts the request.
     */
    public static void setFacebokInterstitialAD(InterstitialAd interstitialAd, InterstitialAdListener listener) {
        interstitialAd.setAdListener(listener);
    }

    public static void LoadNativeBannerAd(final Activity activity, final NativeAdLayout layout, String id) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, id);
        nativeBannerAd.setAdListener(new NativeListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The banner is rendered from the same NativeBannerAd object that loaded, at the
                // SDK's 100 dp height type.
                show(layout, NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
            }
        });
        nativeBannerAd.loadAd();
    }

    public static void loadNativeAd(final Activity activity, final NativeAdLayout layout, String id) {
        final NativeAd nativeAd = new NativeAd(activity, id);
        nativeAd.setAdListener(new NativeListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                show(layout, NativeAdView.render(activity, nativeAd));
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Clearing the layout first means a repeated load shows one ad, not two.
     */
    private static void show(NativeAdLayout layout, View adView) {
        layout.removeAllViews();
        layout.addView(adView);
    }

    /**
     * A native ad that fails to load leaves its layout empty.
     */
    private abstract static class NativeListener implements NativeAdListener {
        /**
         * Only onAdLoaded is left to the anonymous subclasses; media, click and impression events
         * are ignored.
         */
        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onError(Ad ad, AdError adError) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
