package com.pay.sae;

import android.app.Application;

/**
 * The app's Application: keeps the running instance for the screens and starts the Audience
 * Network SDK once per process.
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;

    public static MyApplication getmInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AudienceNetworkInitializeHelper.initialize(this);
    }
}
