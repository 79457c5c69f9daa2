package com.pay.sae;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.pay.sae";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "5.0";
    public static final int VERSION_CODE = 5;

}
