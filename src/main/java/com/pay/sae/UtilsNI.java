/*
 * Static helpers that read and write boolean flags in the app's default SharedPreferences, plus
 * three shared key names.
 */
package com.pay.sae;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UtilsNI {


    /**
     * Key names meant to be passed to setPref and getPref.
     */
    public static String simple_spin = "simple_spin";
    public static String lucky_spin = "lucky_spin";
    public static String scratch_card = "scratch_card";


    public static void setPref(Context ctx, String key, Boolean val) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, val);
        // commit writes to disk before it returns, unlike apply.
        editor.commit();
    }

    public static Boolean getPref(Context ctx, String key, Boolean defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Returns defaultValue when the key is absent.
        return sharedPreferences.getBoolean(key, defaultValue);
    }
}
