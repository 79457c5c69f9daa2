/*
 * Holds app-wide static state and helpers shared by activities. It keeps Firebase counters for ad
 * impressions, clicks and live users, switches the stored ad type based on click counts, and picks
 * random ad unit IDs from lists filled by SplashActivity. It also reads the local database for the
 * coin total and the transaction list. Both counter methods use the root DatabaseReference built
 * in the static initializer and share AdsTracker as scratch space. The random picks must run after
 * SplashActivity has filled its ID lists, and they store their results in public static index
 * fields that callers read afterwards.
 */
package com.pay.sae;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pay.sae.AdsClass.FacebookAdsHelper;
import com.pay.sae.Databse.Database;

import java.util.List;
import java.util.Random;

public class Constant {
    public static String Simple_Spin = "Simple_Spin";
    public static String Lucky_Spin = "Lucky_Spin";
    public static String Scratch_Card = "Scratch_Card";
    public static Dialog ad_load_dialoog;
    public static DatabaseReference mDatabase;
    public static String ParentChildName, UserParentChildName, LiveUser, AdmobImpression, AdmobAdsClick, AdmobAdsFailed;
    public static String FacebookImpression, FacebookAdsClick, FacebookAdsFailed;
    /**
     * Scratch value shared by both counter callbacks; it holds the last count that was parsed and
     * adjusted.
     */
    private static int AdsTracker;
    /**
     * Lower bound for every random AdMob index, so picks cover index 0 through the last index of
     * each list.
     */
    static final int Admobmin = 0;
    public static int AdmobInstmax, AdmobInstRandom;
    public static int AdmobBannermax, AdmobBannerRandom;
    public static int AdmobNativemax, AdmobNativeRandom;

    static final int Fbmin = 0;
    public static int FbInstmax, FBInstRandom;
    public static int FbBannermax, FBBannerRandom;
    public static int FbNativemax, FBNativeRandom;
    public static final String Facebook_Banner_AD = "YOUR_PLACEMENT_ID";
    public static int FbNativeBannermax, FBNativeBannerRandom;

    static {
        // Reference to the database root; counters live at parentChildName/ChildName below it.
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // These strings are the keys that callers pass as parentChildName and ChildName to the
        // counter methods.
        ParentChildName = "AdsTracker";
        UserParentChildName = "UserTracker";
        LiveUser = "LiveUser";
        AdmobImpression = "AdmobInterstitialImpression";
        AdmobAdsClick = "AdmobInterstitialClick";
        AdmobAdsFailed = "AdmobInterstitialFailed";
        FacebookImpression = "FacebookInterstitialImpression";
        FacebookAdsClick = "FacebookInterstitialClick";
        FacebookAdsFailed = "FacebookInterstitialFailed";
    }

    public static void AdsLoadingDialog(Activity activity) {
        // The dialog is kept only in this static field, which is the one handle for dismissing it;
        // setCancelable(false) stops a back press from closing it.
        ad_load_dialoog = new Dialog(activity);
        ad_load_dialoog.setContentView(R.layout.ad_load_dialog);
        // A transparent window background means only the layout's own drawing shows.
        ad_load_dialoog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ad_load_dialoog.setCancelable(false);
        ad_load_dialoog.show();
    }

    /**
     * Counters are stored as decimal strings, so each update reads, parses, increments and writes
     * back. Example: "41" becomes "42". A counter that does not exist yet counts from "0".
     */
    public static void CalulateImpression(final String parentChildName, final String ChildName) {
        // The listener fires once, and because mDatabase is the root, the snapshot covers the
        // whole database.
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.child(parentChildName).child(ChildName).getValue(String.class);
                // A stored value that is not a decimal integer makes parseInt throw inside this
                // callback.
                Constant.AdsTracker = Integer.parseInt(value == null ? "0" : value);
                Constant.AdsTracker++;
                // The count is written back as a string, which keeps the format the read expects.
                Constant.mDatabase.child(parentChildName).child(ChildName).setValue("" + Constant.AdsTracker);
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * A decrement that would go below zero is not written. Example: stored "0" with LiveStatus
     * false gives -1, so the value stays "0". A counter that does not exist yet counts from "0".
     */
    public static void CalculateLiveUser(final String parentChildName, final String ChildName, final boolean LiveStatus) {
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.child(parentChildName).child(ChildName).getValue(String.class);
                // Decrement case: for example, stored "3" with LiveStatus false writes "2".
                Constant.AdsTracker = Integer.parseInt(value == null ? "0" : value);
                if (LiveStatus) {
                    Constant.AdsTracker++;
                } else {
                    Constant.AdsTracker--;
                }
                if (Constant.AdsTracker >= 0) {
                    Constant.mDatabase.child(parentChildName).child(ChildName).setValue("" + Constant.AdsTracker);
                }
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Sets the stored ad type to "1" or "2" in preferences and copies it into
     * SplashActivity.AdTypeSplash, using one of two rules chosen from the splash settings.
     */
    public static void CountAdsClick(Activity activity) {
        new PrefData(activity);
        // First rule, used when a change interval is set and the type is not "0": after
        // ClickCount(), the type flips between "1" and "2" whenever countValue is a multiple of
        // AdsChangeClickSplash. For example, an interval of 3 flips at counts 3, 6 and 9.
        if (SplashActivity.AdsChangeClickSplash != 0 && !SplashActivity.AdTypeSplash.matches("0")) {
            FacebookAdsHelper.ClickCount();
            if (FacebookAdsHelper.countValue % SplashActivity.AdsChangeClickSplash == 0) {
                if (SplashActivity.AdTypeSplash.matches("1")) {
                    PrefData.editor.putString(PrefData.AdsType, "2");
                    PrefData.editor.commit();
                    // AdTypeSplash is read back from preferences under the literal key "AdsType"
                    // with default "1", not assigned directly.
                    SplashActivity.AdTypeSplash = PrefData.pref.getString("AdsType", "1");
                } else if (SplashActivity.AdTypeSplash.matches("2")) {
                    PrefData.editor.putString(PrefData.AdsType, "1");
                    PrefData.editor.commit();
                    SplashActivity.AdTypeSplash = PrefData.pref.getString("AdsType", "1");
                }
            }
        } else if (SplashActivity.DelayClickCountSplash != 0) {
            // If either show-click limit is 0, the click is only counted and the type stays as it
            // is.
            if (SplashActivity.AdmobAdsShowClickSplash == 0 || SplashActivity.FBAdsShowClickSplash == 0) {
                FacebookAdsHelper.ClickCount();
            } else if (SplashActivity.CountFBAdsClick <= SplashActivity.FBAdsShowClickSplash && SplashActivity.CountFBAdsClick > 0) {
                PrefData.editor.putString(PrefData.AdsType, "1");
                PrefData.editor.commit();
                SplashActivity.AdTypeSplash = PrefData.pref.getString("AdsType", "1");
            } else if (SplashActivity.CountAdmobAdsClick <= SplashActivity.AdmobAdsShowClickSplash && SplashActivity.CountAdmobAdsClick > 0) {
                PrefData.editor.putString(PrefData.AdsType, "2");
                PrefData.editor.commit();
                SplashActivity.AdTypeSplash = PrefData.pref.getString("AdsType", "1");
            }
        }
    }

    /**
     * Each pick is nextInt(max - 0 + 1), which gives an index from 0 to size - 1. For example, 4
     * IDs give max 3 and an index in 0..3. Because nextInt needs a positive bound, each list must
     * hold at least one ID or the call throws IllegalArgumentException.
     */
    public static void GetRandomAdmobAds() {
        AdmobInstmax = SplashActivity.AdmobInstIDList.size() - 1;
        AdmobInstRandom = new Random().nextInt(AdmobInstmax - Admobmin + 1) + Admobmin;
        AdmobBannermax = SplashActivity.AdmobBannerIDList.size() - 1;
        AdmobBannerRandom = new Random().nextInt(AdmobBannermax - Admobmin + 1) + Admobmin;
        AdmobNativemax = SplashActivity.AdmobNativeIDList.size() - 1;
        AdmobNativeRandom = new Random().nextInt(AdmobNativemax - Admobmin + 1) + Admobmin;
    }

    /**
     * Picks an index the same way for the four Facebook ID lists, so each of those lists must also
     * be non-empty.
     */
    public static void GetRandomFacebookAds() {
        FbInstmax = SplashActivity.FBInstIDList.size() - 1;
        FBInstRandom = new Random().nextInt(FbInstmax - Fbmin + 1) + Fbmin;
        FbBannermax = SplashActivity.FBBannerIDList.size() - 1;
        FBBannerRandom = new Random().nextInt(FbBannermax - Fbmin + 1) + Fbmin;
        FbNativeBannermax = SplashActivity.FBNativeBannerIDList.size() - 1;
        FBNativeBannerRandom = new Random().nextInt(FbNativeBannermax - Fbmin + 1) + Fbmin;
        FbNativemax = SplashActivity.FBNativeIDList.size() - 1;
        FBNativeRandom = new Random().nextInt(FbNativemax - Fbmin + 1) + Fbmin;
    }
    /**
     * Shows the income sum from the database, or "00" when the sum is null.
     */
    public static void setTotalCoins(Database database, TextView textView) {
        String sum_income = database.sum_income();
        database.withdraw_amount();
        if (sum_income == null) {
            textView.setText("00");
        } else {
            textView.setText(sum_income);
        }
    }

    /**
     * Refills list in place with one TransactionData per income row, mapping columns 0 to 4 to id,
     * main cart, amount, date and time. Clearing first means repeated calls do not duplicate
     * entries.
     */
    public static void dispaly(Activity activity, List<TransactionData> list) {
        Database databaseHandler = new Database(activity);
        Cursor rawQuery = databaseHandler.RetrivIncomeData();
        // The cursor moves to the first row before the loop and to the next row after each read,
        // so getCount() rows are visited in order; with zero rows the loop body never runs.
        rawQuery.moveToFirst();
        list.clear();
        for (int i = 0; i < rawQuery.getCount(); i++) {
            TransactionData transactionList = new TransactionData();
            transactionList.setId(rawQuery.getString(0));
            transactionList.setMainCart(rawQuery.getString(1));
            transactionList.setAmount(rawQuery.getString(2));
            transactionList.setDate(rawQuery.getString(3));
            transactionList.setTime(rawQuery.getString(4));
            rawQuery.moveToNext();
            list.add(transactionList);
        }
        // Both the cursor and the database handle are closed before returning, so callers get only
        // the filled list.
        rawQuery.close();
        databaseHandler.close();
    }

    /**
     * Any banner passed in is destroyed, then a new 50 dp high banner is created, added to
     * relativeLayout and loaded.
     */
    public static void FBbannerAds(Activity activity, AdView bnr_adFB, RelativeLayout relativeLayout) {
        if (bnr_adFB != null) {
            bnr_adFB.destroy();
        }
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, Facebook_Banner_AD, AdSize.BANNER_HEIGHT_50);
        relativeLayout.addView(adView);
        adView.loadAd();
        // Every callback of this listener is empty, so load results, impressions, clicks and
        // errors are all ignored.
        adView.setAdListener(new InterstitialAdListener() {
            public void onLoggingImpression(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }
        });
    }

    public static boolean isNetworkConnected(Activity activity) {
        // This is true when any active network exists, regardless of whether it reaches the
        // internet.
        return ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }
}
