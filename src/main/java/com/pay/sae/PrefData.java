/*
 * Names the keys used for values in the "preference_data" SharedPreferences file and keeps a
 * shared handle to that file. Constructing a PrefData with a Context opens the file in private
 * mode and stores it and an Editor in static fields. Every class then reaches the same handle
 * through PrefData.pref and PrefData.editor. Both stay null until the first construction, and each
 * later construction replaces them.
 */
package com.pay.sae;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("ALL")
public class PrefData extends Application {

    /**
     * Static, so it is shared by all instances and reassigned by every constructor call.
     */
    public static SharedPreferences pref;
    /**
     * Changes made through this editor are kept in the file only after apply() or commit() is
     * called on it.
     */
    public static SharedPreferences.Editor editor;

    public static String PREF_NAME = "preference_data";
    /**
     * MODE_PRIVATE restricts the file to this app.
     */
    public static int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * These string constants are key names inside the preferences file, not stored values; readers
     * and writers must use the same constant.
     */
    public static String PROFILEURL = "profileurl";
    public static String MAIL = "email";
    public static String USERNAME = "username";
    public static String LoginStatus = "LoginStatus";

    public static String AdsType = "AdsType";
    public static String AdsChangeClick = "AdsChangeClick";

    public static String DelayDay = "DelayDay";
    public static String DayCal = "DayCal";
    public static String DelayClick = "DelayClick";

    Context _context;
    /**
     * A static int starting at 0, held in memory rather than in the preferences file.
     */
    public static int PolicyST = 0;

    public static String AdmobAdsStatus = "AdmobAdsStatus";
    public static String AdmobBannerStatus = "AdmobBannerStatus";
    public static String AdmobNativeStatus = "AdmobNativeStatus";
    public static String AdmobInstStatus = "AdmobInstStatus";
    public static String AdmobVideoStatus = "AdmobVideoStatus";
    public static String AdmobAdsShowClick = "AdmobAdsShowClick";
    public static String AdmobAdsDelayClick = "AdmobAdsDelayClick";
    public static String FBAdsStatus = "FBAdsStatus";
    public static String FBBannerStatus = "FBBannerStatus";
    public static String FBNativeStatus = "FBNativeStatus";
    public static String FBNativeBannerStatus = "FBNativeBannerStatus";
    public static String FBInstStatus = "FBInstStatus";
    public static String FBVideoStatus = "FBVideoStatus";
    public static String FBAdsShowClick = "FBAdsShowClick";
    public static String FBAdsDelayClick = "FBAdsDelayClick";

    public PrefData(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

}
