/*
 * Starts the Audience Network ads SDK unless it is already initialized, and logs the result
 * message once initialization finishes. The private constructor is used only to create the
 * listener instance passed to the SDK.
 */
package com.pay.sae;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener {
    private final Context mContext;

    private AudienceNetworkInitializeHelper(Context context) {
        this.mContext = context;
    }

    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            // This tests the ads SDK's own BuildConfig.DEBUG, not the app's, so the SDK debugger
            // follows the library build.
            if (com.facebook.ads.BuildConfig.DEBUG) {
                AdSettings.turnOnSDKDebugger(context);
                Log.d("FBAudienceNetwork 1", "Debug");
            }
            AudienceNetworkAds.buildInitSettings(context).withInitListener(new AudienceNetworkInitializeHelper(context)).initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAudienceNetwork", initResult.getMessage());
    }
}
