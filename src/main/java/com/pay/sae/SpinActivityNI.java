/*
 * Runs a wheel-spinning screen. Each spin spends one of the stored spins, which start at ten,
 * turns the wheel to a random angle, maps the stop angle to a coin value, and records the coins as
 * a "Spin" transaction once the user collects them. Each action click (spin, exit, collect) goes
 * through IntentActivity, which may first show a Facebook or AdMob interstitial based on
 * SplashActivity settings; ActivityIntent runs the action once the ad closes or fails. When the
 * spins run out, a six-hour lock starts and shows in a timer dialog that cannot be cancelled.
 * onStop saves the lock's state and onStart restores it; when the lock ends, the spin count is
 * reset to ten.
 */
package com.pay.sae;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.pay.sae.AdsClass.AdmobAdsHelper;
import com.pay.sae.AdsClass.FacebookAdsHelper;
import com.pay.sae.Databse.Database;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SpinActivityNI extends AppCompatActivity {

    private Button retrye;
    /**
     * Holds the coin transactions; CollectCoin inserts into it and setTotalCoins reads totals from
     * it.
     */
    final Database database=new Database(this);

    /**
     * The wheel has 19 sectors, one for each entry in sectors, so each spans 360/19 ≈ 18.95
     * degrees and this half-width is ≈ 9.47 degrees; getSector uses it to find sector boundaries.
     */
    private static final float HALF_SECTOR = 360f/19/2;
    /**
     * Length of the lock once the spins run out: 21,600,000 ms is six hours, shown as "06:00:00".
     */
    private static final long START_TIME_IN_MILLIS = 21600000;
    /**
     * Coin values by sector index; getSector returns one of these strings and onAnimationEnd
     * parses it to an int.
     */
    private static final String[] sectors = {"08","10","38","26","50","12","23","07","21","11","05","30","13","20","09","28","16","01","00"};
    private static final Random RANDOM = new Random();
    /**
     * degree is the absolute end angle of the last spin and degreeOld is where the next spin
     * starts; left is the spins remaining, mirrored in the "left" preference; coin carries the
     * collected amount from the collect button to CollectCoin through the ad flow.
     */
    private int degree = 0, degreeOld = 0,left,coin;


    private ImageView SpinWheel;
    private Button SpinWheelbtn,exit;
    private Dialog collectDailog,dialog;
    public boolean mTimerRunning;
    /**
     * mTimeLeftInMillis is the lock time still to run; mEndTime is the wall-clock moment the lock
     * ends, and onStart uses it to recompute the time left after the screen has been stopped.
     */
    public long mTimeLeftInMillis, mEndTime;
    private CountDownTimer mCountDownTimer;
    private TextView SpinLeftTextView,TotalCoin,txt_timer;
    private PrefData prefData;
    private String format="a";

    //FB Interstitial Ads
    private InterstitialAd interstitialAd;

    //FB Native Banner Ads
    private NativeAdLayout NativeBannerAdLayout;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_n_i);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefData = new PrefData(this);
        // Points PrefData at the Simple_Spin file, which holds "date" and "left"; IntentActivity
        // points it there again after CountAdsClick.
        prefData.pref = getSharedPreferences(Constant.Simple_Spin, PrefData.PRIVATE_MODE);
        prefData.editor = prefData.pref.edit();
        if(Constant.isNetworkConnected(SpinActivityNI.this))
        {
            Constant.GetRandomFacebookAds();
            Constant.GetRandomAdmobAds();
            NativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);
            // AdTypeSplash picks the network: "1" loads a Facebook native banner, "2" adds an
            // AdMob banner to bannerId, and a status of "0" means that ad is enabled.
            if (SplashActivity.AdTypeSplash.matches("1")) {
                if (SplashActivity.FBAdsStatusSplash.matches("0")) {
                    if (SplashActivity.FBAdsNativeBannerStatus.matches("0")) {
                        FacebookAdsHelper.LoadNativeBannerAd(SpinActivityNI.this, NativeBannerAdLayout, SplashActivity.FBNativeBannerIDList.get(Constant.FBNativeBannerRandom));
                    }
                }
            } else if (SplashActivity.AdTypeSplash.matches("2")) {
                if (SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                    if (SplashActivity.AdmobAdsBannerStatus.matches("0")) {
                        LinearLayout adConatiner = findViewById(R.id.bannerId);
                        AdView adView = new AdView(this);
                        adView.setAdUnitId(SplashActivity.AdmobBannerIDList.get(Constant.AdmobBannerRandom));
                        adConatiner.addView(adView);
                        AdmobAdsHelper.loadBanner(this, adView);
                    }
                }
            }

            TotalCoin = findViewById(R.id.TotalCoin);
            SpinLeftTextView = findViewById(R.id.SpinLeftTextView);
            SpinWheelbtn = findViewById(R.id.SpinWheelbtn);
            SpinWheel = findViewById(R.id.SpinWheel);
            SpinWheelbtn.setVisibility(View.VISIBLE);

            Constant.setTotalCoins(database, TotalCoin);
            // Builds the timer dialog and sets txt_timer and exit before onStart runs, because
            // onStart's updateCountDownText and Updatetimer write to and dismiss them.
            dialogshow();
            if(UtilsNI.getPref(getApplicationContext(),UtilsNI.simple_spin,false)){
                dialogshow();
                // The time left is only known in onStart, whose Updatetimer closes this dialog
                // again if the lock has run out meanwhile.
                if(!txt_timer.getText().equals("00:00:00")) {
                    dialog.show();
                }
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentActivity(1);
                    }
                });

            }
            SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy");
            String StoreDate = date.format(new Date());
            // Without a stored date, getString returns the "Aa" default, so the first visit stores
            // today's date and seeds ten spins; later visits read the saved count.
            if (prefData.pref.getString("date", "Aa") == "Aa") {
                prefData.editor.putString("date", StoreDate);
                prefData.editor.putInt("left", 10);
                prefData.editor.commit();
                left = prefData.pref.getInt("left", 0);
                SpinLeftTextView.setText("" + left);
                SpinWheelbtn.setVisibility(View.VISIBLE);
            } else {
                left = prefData.pref.getInt("left", 0);
                SpinLeftTextView.setText("" + left);
            }
            // Spin clicks pass through the ad logic as type 0, so SpinButtonClick runs only after
            // any interstitial closes or fails.
            SpinWheelbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    IntentActivity(0);
                }
            });
        }
        else
        {
            // Without a network the spin UI is never set up, only the count and the timer dialog
            // that onStart's lock countdown writes to; retry restarts this activity and finishes
            // this instance so onCreate runs again.
            SpinLeftTextView = findViewById(R.id.SpinLeftTextView);
            dialogshow();
            View v = getLayoutInflater().inflate(R.layout.nointernet_dialog, null, false);
            // This local dialog hides the field, so the no-internet dialog stays separate from the
            // timer dialog that ActivityIntent and Updatetimer dismiss.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(v);
            dialog.setCancelable(true);
            retrye = v.findViewById(R.id.retrye);

            retrye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the network back, a new instance of this activity starts and this one
                    // finishes, so the online branch of onCreate builds the full UI.
                    if (Constant.isNetworkConnected(SpinActivityNI.this)) {
                        dialog.dismiss();
                        Intent intent = new Intent(SpinActivityNI.this, SpinActivityNI.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(v, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundResource(R.color.red);
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        snackbar.show();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Picks whether an interstitial comes before the action of the given type, then reaches
     * ActivityIntent(type) either at once or from the ad listener. No ad plays unless the shared
     * click count is a multiple of DelayClickCountSplash; the nested branches then choose between
     * per-network delays, alternating runs, or a single ad type.
     */
    public void IntentActivity(final int type) {

        Constant.CountAdsClick(SpinActivityNI.this);
        // CountAdsClick points PrefData at the shared file; the spin count lives in Simple_Spin.
        prefData.pref = getSharedPreferences(Constant.Simple_Spin, PrefData.PRIVATE_MODE);
        prefData.editor = prefData.pref.edit();
        // For example, with DelayClickCountSplash 3, only counts 3, 6, 9 and so on can lead to an
        // ad; any other count runs the action at once.
        if (FacebookAdsHelper.countValue % SplashActivity.DelayClickCountSplash == 0) {
            if (SplashActivity.AdsChangeClickSplash == 0 && SplashActivity.DelayDayCountSplash == 0) {
                // Per-network delay mode: a network is due when the click count is a multiple of
                // its own delay. With FB delay 3 and AdMob delay 2, count 4 triggers only AdMob,
                // count 3 only Facebook, and count 6 both.
                if (SplashActivity.DelayClickCountSplash == 1 && SplashActivity.FBAdsDelayClickSplash >= 1 && SplashActivity.AdmobAdsDelayClickSplash >= 1) {
                    if (FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0
                            && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0
                            && SplashActivity.AdmobIntsAdsStatus.matches("0")
                            && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                        // When both networks are due on the same click, a smaller AdMob delay
                        // sends this click to Facebook if its ads are on; otherwise AdMob shows.
                        if (SplashActivity.AdmobAdsDelayClickSplash < SplashActivity.FBAdsDelayClickSplash
                                && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0")) {
                            ShowFacebookInterstitialAds(type);
                        } else {
                            ShowAdmobInterstitialAds(type);
                        }
                    } else if (SplashActivity.FBInstAdsStatus.matches("0")
                            && FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0
                            && SplashActivity.FBAdsStatusSplash.matches("0")) {
                        if (SplashActivity.AdmobIntsAdsStatus.matches("0")
                                && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0
                                && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                            ShowAdmobInterstitialAds(type);
                        } else {
                            ShowFacebookInterstitialAds(type);
                        }
                    } else if (SplashActivity.AdmobIntsAdsStatus.matches("0")
                            && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0
                            && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                        if (SplashActivity.FBInstAdsStatus.matches("0")
                                && FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0
                                && SplashActivity.FBAdsStatusSplash.matches("0")) {
                            ShowFacebookInterstitialAds(type);
                        } else {
                            ShowAdmobInterstitialAds(type);
                        }
                    } else {
                        ActivityIntent(type);
                    }
                } else if (SplashActivity.AdmobAdsShowClickSplash != 0 && SplashActivity.FBAdsShowClickSplash != 0) {

                    // Alternating mode: Facebook shows on FBAdsShowClickSplash clicks in a row,
                    // then AdMob on AdmobAdsShowClickSplash clicks. A counter above 0 marks which
                    // network's run is active.
                    if (SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0")
                            && SplashActivity.CountFBAdsClick <= SplashActivity.FBAdsShowClickSplash
                            && SplashActivity.CountFBAdsClick > 0) {
                        ShowFacebookInterstitialAds(type);
                        SplashActivity.CountFBAdsClick = SplashActivity.CountFBAdsClick + 1;
                        // With FBAdsShowClickSplash 2, CountFBAdsClick goes 1 to 2 to 3; at 3 it
                        // passes the limit, so the Facebook run ends and the AdMob counter starts
                        // at 1.
                        if (SplashActivity.CountFBAdsClick > SplashActivity.FBAdsShowClickSplash) {
                            SplashActivity.CountFBAdsClick = 0;
                            SplashActivity.CountAdmobAdsClick = 1;
                        }
                    } else if (SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0")
                            && SplashActivity.CountAdmobAdsClick <= SplashActivity.AdmobAdsShowClickSplash
                            && SplashActivity.CountAdmobAdsClick > 0) {
                        ShowAdmobInterstitialAds(type);
                        SplashActivity.CountAdmobAdsClick = SplashActivity.CountAdmobAdsClick + 1;
                        // Mirror of the Facebook switch: when the AdMob run is used up, Facebook's
                        // counter restarts at 1.
                        if (SplashActivity.CountAdmobAdsClick > SplashActivity.AdmobAdsShowClickSplash) {
                            SplashActivity.CountFBAdsClick = 1;
                            SplashActivity.CountAdmobAdsClick = 0;
                        }
                    } else {
                        ActivityIntent(type);
                    }
                } else if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBInstAdsStatus.matches("0")
                        && SplashActivity.FBAdsStatusSplash.matches("0")) {
                    // Plain mode: with no alternation configured, the ad type chosen in
                    // SplashActivity shows whenever its network is enabled.
                    ShowFacebookInterstitialAds(type);
                } else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobIntsAdsStatus.matches("0")
                        && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                    ShowAdmobInterstitialAds(type);
                } else {
                    ActivityIntent(type);
                }
            } else if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBInstAdsStatus.matches("0")
                    && SplashActivity.FBAdsStatusSplash.matches("0")) {
                // Reached when AdsChangeClickSplash or DelayDayCountSplash is non-zero; only the
                // ad type from SplashActivity decides which interstitial shows.
                ShowFacebookInterstitialAds(type);
            } else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobIntsAdsStatus.matches("0")
                    && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                ShowAdmobInterstitialAds(type);
            } else {
                ActivityIntent(type);
            }
        } else {
            // Click counts that are not due skip ads entirely.
            ActivityIntent(type);
        }
    }

    /**
     * Loads an AdMob interstitial from a unit in AdmobInstIDList and shows it as soon as it loads,
     * with the loading dialog up in between. Every outcome (closed, not loaded, failed) logs an
     * impression or failure and then runs ActivityIntent(type), so the user's action is never
     * lost.
     */
    private void ShowAdmobInterstitialAds(final int type) {

        mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(SpinActivityNI.this, SplashActivity.AdmobInstIDList.get(Constant.AdmobInstRandom));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        Constant.AdsLoadingDialog(this);
        mInterstitialAd.setAdListener(new AdListener() {
            // The loading dialog was already dismissed in onAdLoaded when the ad was shown; the
            // action is run here only after the user closes the ad.
            public void onAdClosed() {
                Constant.ad_load_dialoog.dismiss();
                mInterstitialAd = null;
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                ActivityIntent(type);
            }

            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();
                    Constant.ad_load_dialoog.dismiss();
                } else {
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    ActivityIntent(type);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load still runs the action, so a spin or collect goes ahead without an
                // ad.
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                Constant.ad_load_dialoog.dismiss();
                ActivityIntent(type);
            }

            @Override
            public void onAdClicked() {
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsClick);
            }
        });
    }

    /**
     * Facebook counterpart of ShowAdmobInterstitialAds: loads, shows on load, and on dismissal or
     * error destroys the ad, logs the result through CalulateImpression and runs
     * ActivityIntent(type).
     */
    private void ShowFacebookInterstitialAds(final int type) {

        interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(
                SpinActivityNI.this, SplashActivity.FBInstIDList.get(Constant.FBInstRandom));
        interstitialAd.loadAd();
        Constant.AdsLoadingDialog(this);
        FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The ad object is destroyed and dropped after each display, so the next click
                // creates a new one.
                interstitialAd.destroy();
                interstitialAd = null;
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                ActivityIntent(type);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (interstitialAd != null){
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                Constant.ad_load_dialoog.dismiss();
                ActivityIntent(type);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad only if it really loaded; otherwise this counts as a failure and
                // the action runs at once.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    Constant.ad_load_dialoog.dismiss();
                } else {
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    ActivityIntent(type);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsClick);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
    }


    // Runs the clicked action: 0 spin, 1 close, 2 collect coins
    public void ActivityIntent(int type) {
        if (type == 0){
            SpinButtonClick();
        }
        else if(type ==1){
            // Type 1 comes from the timer dialog's exit button, so the dialog is closed before the
            // activity finishes.
            dialog.dismiss();
            finish();
        }
        else if(type ==2){
            CollectCoin(coin);
        }
    }

    // Live user tracking
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the user live 1 s after resume; onPause reports offline after the same 1 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.CalculateLiveUser(Constant.UserParentChildName, Constant.LiveUser, true);
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.CalculateLiveUser(Constant.UserParentChildName, Constant.LiveUser, false);
            }
        }, 1000);
    }

    /**
     * Starts one spin when spins remain and the lock flag is clear; otherwise it shows the timer
     * dialog. When left is already 0 it first starts the six-hour lock and sets the simple_spin
     * flag, so the timer dialog shows instead of a spin.
     */
    public void SpinButtonClick() {
        RotateAnimation rotateAnimation;
        if(left==0){
            startTimer();
            UtilsNI.setPref(getApplicationContext(), UtilsNI.simple_spin,true);
        }
        SpinWheelbtn.setVisibility(View.VISIBLE);
        // Starting from the previous end angle modulo 360 makes the new rotation begin where the
        // wheel visibly stopped, not at zero.
        degreeOld = degree % 360;
        // End angle from 15000 to 15359 degrees: about 41 full turns plus a random stop angle from
        // nextInt.
        degree = RANDOM.nextInt(360) + 15000;
        // Pivots on the view's center (0.5, 0.5 relative to itself); fillAfter keeps the wheel at
        // its end angle after the 15 s decelerating animation.
        rotateAnimation = new RotateAnimation(degreeOld,degree, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(15000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The button stays disabled while the wheel turns, so a second spin cannot start
                // mid-animation.
                SpinWheelbtn.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // Converts the end angle to the wheel position under the pointer. For degree
                    // 15200: 15200 % 360 = 80, then 360 − 80 = 280, which getSector maps to index
                    // 14, "09", so 9 coins.
                    int degrees = degree % 360;
                    degrees = 360 - degrees;
                    int coin = Integer.parseInt(getSector(degrees));
                    CollectDailog(coin);
                } catch (Exception e) {
                   // getSector returns null for angles below one half-sector (1 to 9 degrees);
                   // parseInt then throws and the dialog shows 0 coins.
                   CollectDailog(0);
                }
                SpinWheelbtn.setEnabled(true);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The lock flag wins: with it set, a new timer dialog shows and no spin is used.
        if (UtilsNI.getPref(getApplicationContext(),UtilsNI.simple_spin,false)) {
            dialogshow();
            dialog.show();
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentActivity(1);
                }
            });
        }
        else if(left!=0){
            // The decremented count is committed before the animation, so leaving mid-spin still
            // uses up the spin.
            --left;
            prefData.editor.putInt("left", left);
            prefData.editor.commit();
            SpinLeftTextView.setText("" + prefData.pref.getInt("left", -1));
            SpinWheel.startAnimation(rotateAnimation);

        } else {
            startTimer();
            UtilsNI.setPref(getApplicationContext(), UtilsNI.simple_spin,true);
        }
    }

    /**
     * Shows the result dialog for coin1 coins, cannot be cancelled, with a native ad for the
     * active network. After a 10 s countdown it reveals the collect button, whose click goes
     * through the ad flow as type 2.
     */
    public void CollectDailog(int coin1) {
        collectDailog = new Dialog(SpinActivityNI.this);
        collectDailog.setContentView(R.layout.collect_coin_dialog);
        collectDailog.setCancelable(false);
        Button collectButton = collectDailog.findViewById(R.id.collectPointButton);
        TextView pointTextview = collectDailog.findViewById(R.id.pointTextview);
       TextView msg = collectDailog.findViewById(R.id.msg);

        // Facebook Native Ads
        NativeAdLayout NativeAdLayout= collectDailog.findViewById(R.id.NativeAdLayout);

        if(SplashActivity.AdTypeSplash.matches("1")){
            if(SplashActivity.FBAdsStatusSplash.matches("0")){
                if(SplashActivity.FBAdsNativeStatus.matches("0")){
                    FacebookAdsHelper.loadNativeAd(this, NativeAdLayout, SplashActivity.FBNativeIDList.get(Constant.FBNativeRandom));

                }
            }
        } else if(SplashActivity.AdTypeSplash.matches("2")) {
            if (SplashActivity.AdmobAdsStatusSplash.matches("0")){
                if (SplashActivity.AdmobAdsNativeStatus.matches("0")){

                    //Admob Native ADS
                    FrameLayout frameLayout = collectDailog.findViewById(R.id.NativeAdsFramelayout);
                    AdmobAdsHelper.LoadAdmobNativeAds(this,SplashActivity.AdmobNativeIDList.get(Constant.AdmobNativeRandom),frameLayout);
                }
            }
        }

        collectDailog.show();
        // 10 s in 1 s steps; the collect button appears only in onFinish, so the user must wait
        // out the countdown.
        CountDownTimer CountDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                pointTextview.setText("00:0" + millisUntilFinished / 1000);
            }
            @Override
            public void onFinish() {
                msg.setText("Congrats!!");
                pointTextview.setText("Collected " + coin1 + " Coin");
                collectButton.setVisibility(View.VISIBLE);
            }
        };
        CountDownTimer.start();
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the amount in the field because ActivityIntent(2) takes no coin argument
                // and may run later from an ad callback.
                coin = coin1;
                IntentActivity(2);
            }
        });
    }
    /**
     * Records the coins as a "Spin" transaction, closes the result dialog if it is open, and
     * refreshes the total from the database.
     */
    public void CollectCoin(int coin) {
        database.insert_trns("Spin",coin);
        if(collectDailog.isShowing()){
            collectDailog.dismiss();
        }
        Constant.setTotalCoins(database, TotalCoin);

    }

    /**
     * Finds the sector for an angle in degrees: index i covers [(2i+1)·H, (2i+3)·H), where H is
     * HALF_SECTOR. For example, 280 / 9.47 ≈ 29.6 lies between 29 and 31, so i is 14. The loop
     * stops at the first match or after all 19 sectors, and returns null if none matched.
     */
    private String getSector(int degrees) {
        int i = 0;
        String text = null;
        do {
            if (degrees >= (i * 2 + 1) * HALF_SECTOR
                    && degrees < (i * 2 + 3) * HALF_SECTOR) {
                text = sectors[i];
            }

            i++;
        } while (text == null && i < sectors.length);

        // 360 falls in the last range (≈350.5 to 369.5), so an angle of 0 modulo 360 maps to
        // sectors[18].
        return text;
    }

    /**
     * Starts the lock countdown from mTimeLeftInMillis. It records the end time from the wall
     * clock so onStop can save it, updates the time left on every 1 s tick, and hands over to
     * Updatetimer when the countdown finishes.
     */
    private void startTimer() {
        // When onStart resumes the lock, mTimeLeftInMillis already equals the saved end time minus
        // now, so this recomputes the same end time.
        mEndTime = System.currentTimeMillis() + mTimeLeftInMillis;

        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }
            @Override
            public void onFinish() {
                mTimerRunning = false;
                Updatetimer();
            }
        }.start();

        mTimerRunning = true;
        // With mTimerRunning set, Updatetimer only refreshes the displayed time.
        Updatetimer();
    }

    /**
     * While the lock runs, it refreshes the text. When stopped with less than the full six hours
     * left, it ends the lock: clears the flag, closes the timer dialog, resets the time to six
     * hours and the spin count to ten.
     */
    private void Updatetimer(){
        if (mTimerRunning) {
            System.out.print("hsduh");
            updateCountDownText();
        } else  {
            // The full six hours left means no lock has started, so nothing is reset; this keeps
            // onStart from resetting spins on a normal launch.
            if (mTimeLeftInMillis<START_TIME_IN_MILLIS) {
                UtilsNI.setPref(getApplicationContext(), UtilsNI.simple_spin, false);
                // The lock is over, so its dialog closes.
                dialog.dismiss();
                mTimeLeftInMillis = START_TIME_IN_MILLIS;
                prefData.editor.putInt("left", 10);
                prefData.editor.commit();
                int lefted = prefData.pref.getInt("left", -1);
                SpinLeftTextView.setText("" + lefted);
                left =lefted;
                updateCountDownText();
            }
        }
    }


    /**
     * Formats the time left as HH:MM:SS; each subtraction strips the larger units. For 21,600,000
     * ms: 6 h − 0 days·24 = 6, 360 min − 6·60 = 0, 21600 s − 360·60 = 0, giving "06:00:00".
     */
    private void updateCountDownText() {
        int hours = (int) TimeUnit.MILLISECONDS.toHours(mTimeLeftInMillis) - (int) TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(mTimeLeftInMillis));
        int min = (int) TimeUnit.MILLISECONDS.toMinutes(mTimeLeftInMillis) - (int) TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mTimeLeftInMillis));
        int sec = (int) TimeUnit.MILLISECONDS.toSeconds(mTimeLeftInMillis) - (int) TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mTimeLeftInMillis));

        format = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, min, sec);
        // The format field is always updated, but the timer text changes only while the lock flag
        // is set.
        if (UtilsNI.getPref(getApplicationContext(),UtilsNI.simple_spin,false)) {
            txt_timer.setText(format);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Saves the lock state to the "simplespintimer" file and cancels the countdown; onStart
        // rebuilds it from the saved end time, so time keeps passing while the screen is stopped.
        SharedPreferences prefs = getSharedPreferences("simplespintimer", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("millisLeft1", mTimeLeftInMillis);
        editor.putBoolean("timerRunning1", mTimerRunning);
        editor.putLong("endTime1", mEndTime);
        editor.apply();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences prefs = getSharedPreferences("simplespintimer", MODE_PRIVATE);

        // With nothing saved, the time defaults to the full six hours and the lock to not running,
        // so the first start shows no lock.
        mTimeLeftInMillis = prefs.getLong("millisLeft1", START_TIME_IN_MILLIS);
        mTimerRunning = prefs.getBoolean("timerRunning1", false);

        updateCountDownText();
        Updatetimer();

        if (mTimerRunning) {
            mEndTime = prefs.getLong("endTime1", 0);
            // Time left comes from the wall clock, not the saved millisLeft1, so time spent away
            // counts. For example, an end time 2 hours from now gives 7,200,000 ms and the text
            // "02:00:00".
            mTimeLeftInMillis = mEndTime - System.currentTimeMillis();
            // A lock that ended while the activity was stopped is closed here: zero time and not
            // running makes Updatetimer reset the spins and close the dialog.
            if (mTimeLeftInMillis < 0) {
                mTimeLeftInMillis = 0;
                mTimerRunning = false;
                updateCountDownText();
                Updatetimer();
            } else {
                startTimer();
            }
        }
    }

    /**
     * Builds a new timer dialog that cannot be cancelled and points the dialog, txt_timer and exit
     * fields at it, replacing any earlier one. Callers must set exit's listener after each call,
     * and Updatetimer dismisses the latest dialog. It also loads a native ad for the active
     * network.
     */
    public void dialogshow() {
        dialog = new Dialog(SpinActivityNI.this);
        dialog.setContentView(R.layout.timer_dialog);
        dialog.setCancelable(false);
        txt_timer = dialog.findViewById(R.id.txt_timer);
        exit = dialog.findViewById(R.id.Timerexitbtn);

        // Facebook Native Ads
        NativeAdLayout NativeAdLayout= dialog.findViewById(R.id.NativeAdLayout);

        if(SplashActivity.AdTypeSplash.matches("1")){
            if(SplashActivity.FBAdsStatusSplash.matches("0")){
                if(SplashActivity.FBAdsNativeStatus.matches("0")){
                    FacebookAdsHelper.loadNativeAd(this, NativeAdLayout, SplashActivity.FBNativeIDList.get(Constant.FBNativeRandom));
                }
            }
        } else if(SplashActivity.AdTypeSplash.matches("2")) {
            if (SplashActivity.AdmobAdsStatusSplash.matches("0")){
                if (SplashActivity.AdmobAdsNativeStatus.matches("0")){

                    //Admob Native ADS
                    FrameLayout frameLayout = dialog.findViewById(R.id.NativeAdsFramelayout);
                    AdmobAdsHelper.LoadAdmobNativeAds(this,SplashActivity.AdmobNativeIDList.get(Constant.AdmobNativeRandom),frameLayout);
                }
            }
        }

    }
}
