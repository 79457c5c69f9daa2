/*
 * Builds AdMob ads for the screens. A lazily created shared instance hands out interstitials bound
 * to an ad unit id, which the caller loads and shows itself. Two static methods need no instance:
 * one loads a standard banner into an AdView the caller already placed, and one fetches a native
 * ad and, only on success, puts a headline-only view of it in place of whatever the frame held.
 */
package com.pay.sae.AdsClass;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * AdMob ads for the screens: interstitials, banners, and native ads shown in a frame once loaded.
 */
public class AdmobAdsHelper {
    private static AdmobAdsHelper mInstance;

    /**
     * The instance is made on the first call and the same one is returned after that; it holds no
     * state.
     */
    public static AdmobAdsHelper getAdmobInstance() {
        if (mInstance == null) {
            mInstance = new AdmobAdsHelper();
        }
        return mInstance;
    }

    /**
     * The ad comes back unloaded, so the caller must still call loadAd and wait for it to finish
     * before showing it.
     */
    public InterstitialAd createAdmobInterstitialAD(Context context, String id) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(id);
        return interstitialAd;
    }

    public static void loadBanner(Activity activity, AdView adView) {
        // The size has to be set before loadAd, because the SDK needs it to request a banner.
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * A native ad that fails to load leaves the frame empty.
     */
    public static void LoadAdmobNativeAds(final Activity activity, String id, final FrameLayout frameLayout) {
        AdLoader adLoader = new AdLoader.Builder(activity, id)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(unifiedNativeAd.getHeadline());
                        adView.addView(headline);
                        // Registering the headline view before setNativeAd lets the SDK bind the
                        // ad to it and track clicks on it.
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(unifiedNativeAd);
                        // Clearing first means a later load replaces the earlier ad rather than
                        // stacking next to it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
