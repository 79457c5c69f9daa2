/*
 * Runs a prize wheel screen. The user picks one of six values and spends one of a stored count of
 * spins, and the wheel image rotates to a random angle; if the sector under the pointer equals the
 * pick, that many coins can be collected into the local Database. When the count reaches zero, a
 * six-hour countdown locks spinning. Its end time and state are saved in onStop and rebuilt in
 * onStart, and when it ends the count returns to 20. Leaving the screen and collecting coins both
 * pass through IntentActivity, which may first show a Facebook or AdMob interstitial and then
 * calls ActivityIntent, either directly or from the ad callbacks. The spin count is kept in the
 * Lucky_Spin preferences through PrefData's static pref and editor, which other code also uses.
 */
package com.pay.sae;

import android.annotation.SuppressLint;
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
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
import com.nex3z.togglebuttongroup.button.CircularToggle;
import com.pay.sae.AdsClass.AdmobAdsHelper;
import com.pay.sae.AdsClass.FacebookAdsHelper;
import com.pay.sae.Databse.Database;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LuckySpinActivityNI extends AppCompatActivity {

    private SingleSelectToggleGroup group_choices;
    private static final Random RANDOM = new Random();
    private ImageView LSpinWheel;
    /**
     * degree is the end angle of the last spin and is kept between spins. degreeOld is where the
     * next animation starts, taken as degree % 360.
     */
    private int degree = 0, degreeOld = 0;
    public boolean mTimerRunning;
    /**
     * Half the width of one wheel sector. Each of the 19 entries in sectors spans two of these,
     * and 38 halves come to 360 degrees.
     */
    private static final float HALF_SECTOR = 9.473684f;
    /**
     * 21,600,000 ms is six hours, which updateCountDownText shows as 06:00:00. It is both the full
     * cooldown and the sign that no cooldown has run.
     */
    private static final long START_TIME_IN_MILLIS = 21600000;
    private CountDownTimer mCountDownTimer;
    private PrefData prefData;
    /**
     * pickedValue is 0 until a toggle is chosen. left is the in-memory copy of the stored "left"
     * count. coin carries the amount to credit through the ad flow, because ActivityIntent takes
     * only an id.
     */
    private int pickedValue, left, coin;
    /**
     * mEndTime is a wall-clock time in ms, so the remaining time can be recomputed after the
     * activity was stopped. mTimeLeftInMillis is what the countdown and the text use.
     */
    public long mEndTime, mTimeLeftInMillis;
    /**
     * Holds the last HH:MM:SS string built by updateCountDownText, whether or not it was shown.
     */
    private String format = "a";
    final Database database = new Database(LuckySpinActivityNI.this);
    private Button exit, retrye, SpinWheelbtn;
    /**
     * dialog is the timer dialog and is replaced on every dialogshow call. collectDailog is the
     * result dialog from the latest spin.
     */
    private Dialog dialog, collectDailog;
    private TextView txt_timer, TotalCoin, LSpinLeftTextView;
    private LinearLayout spin_now;
    private NativeAdLayout NativeBannerAdLayout;

    /**
     * Sector values in wheel order, starting at the first sector clockwise past the pointer. The
     * last entry, "00", is never a pickable value.
     */
    private static final String[] sectors = new String[]{"08", "10", "38", "26", "50", "12", "23", "07", "21", "11", "05", "30", "13", "20", "09", "28", "16", "01", "00"};

    /**
     * Only one interstitial of each network is held at a time. Each one is cleared after it is
     * dismissed or fails.
     */
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Builds the screen. Online, it wires the value toggles and the spin button and loads the spin
     * count. Offline, it only shows a retry dialog. The timer dialog is always built here, because
     * onStart, which runs next, writes to txt_timer and may dismiss dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_spin_n_i);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefData = new PrefData(LuckySpinActivityNI.this);
        // PrefData.pref and editor are static, so whichever code sets them last decides which file
        // they write to. Here they point at the Lucky_Spin file before the spin count is read.
        PrefData.pref = getSharedPreferences(Constant.Lucky_Spin, PrefData.PRIVATE_MODE);
        PrefData.editor = PrefData.pref.edit();

        // Offline: none of the views below are bound but the count and the timer dialog that
        // onStart's cooldown writes to. Only the retry dialog is shown.
        if(Constant.isNetworkConnected(LuckySpinActivityNI.this)){
            TotalCoin = findViewById(R.id.TotalCoin);
            LSpinLeftTextView = findViewById(R.id.LSpinLeftTextView);
            group_choices = findViewById(R.id.group_choices);
            LSpinWheel = findViewById(R.id.LSpinWheel);
            spin_now = findViewById(R.id.spin_now);
            SpinWheelbtn = findViewById(R.id.SpinWheelbtn);

            // These run before any ad ID list below is indexed with a Constant random value.
            Constant.GetRandomFacebookAds();
            Constant.GetRandomAdmobAds();

            NativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);
            // AdTypeSplash "1" loads a Facebook native banner into NativeBannerAdLayout. "2" adds
            // an AdMob AdView to the bannerId layout. For both, a status of "0" is what allows the
            // load.
            if (SplashActivity.AdTypeSplash.matches("1")){
                if (SplashActivity.FBAdsStatusSplash.matches("0") && SplashActivity.FBAdsNativeBannerStatus.matches("0")){
                    FacebookAdsHelper.LoadNativeBannerAd(LuckySpinActivityNI.this,NativeBannerAdLayout,SplashActivity.FBNativeBannerIDList.get(Constant.FBNativeBannerRandom));
                }
            }else if (SplashActivity.AdTypeSplash.matches("2")){
                if (SplashActivity.AdmobAdsStatusSplash.matches("0") && SplashActivity.AdmobAdsBannerStatus.matches("0")){
                    final LinearLayout llAds = findViewById(R.id.bannerId);
                    final AdView adView = new AdView(LuckySpinActivityNI.this);
                    adView.setAdUnitId(SplashActivity.AdmobBannerIDList.get(Constant.AdmobBannerRandom));
                    llAds.addView(adView);
                    AdmobAdsHelper.loadBanner(LuckySpinActivityNI.this,adView);
                }
            }

            Constant.setTotalCoins(database,TotalCoin);
            // Creates the timer dialog so txt_timer and exit exist before any later code reads
            // them.
            dialogshow();
            // The lock flag survives restarts, so a cooldown started in an earlier session reopens
            // the timer dialog here. The text check reads the view as the fresh dialog built it,
            // since onStart has not run yet.
            if (UtilsNI.getPref(getApplicationContext(), UtilsNI.lucky_spin, false)) {
                dialogshow();
                if (!txt_timer.getText().equals("00:00:00")){
                    dialog.show();
                }
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentActivity(1);
                    }
                });

            }

            // Each value equals a sector once parsed: 50, 30, 7 ("07"), 1 ("01"), 20 and 10 all
            // occur in sectors. An unlisted id leaves pickedValue unchanged.
            group_choices.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {


                    switch (checkedId) {

                        case R.id.choice_1:
                            pickedValue = 50;
                            break;

                        case R.id.choice_3:
                            pickedValue = 30;
                            break;

                        case R.id.choice_5:
                            pickedValue = 7;
                            break;

                        case R.id.choice_6:
                            pickedValue = 1;
                            break;

                        case R.id.choice_4:
                            pickedValue = 20;
                            break;

                        case R.id.choice_2:
                            pickedValue = 10;
                            break;
                    }

                }
            });

            // The date is written only together with the first count of 20. Later runs keep
            // whatever count is stored.
            String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            // getString returns the default object itself when the key is missing, so this
            // reference comparison holds only while "date" has never been stored.
            if (PrefData.pref.getString("date", "Aa") == "Aa") {

                PrefData.editor.putString("date", date);
                PrefData.editor.putInt("left", 20);
                PrefData.editor.commit();

                left = PrefData.pref.getInt("left", 0);
                LSpinLeftTextView.setText("" + left);
            } else {

                left = PrefData.pref.getInt("left", 0);
                LSpinLeftTextView.setText("" + left);

            }

            // Order matters here. At zero spins, the same press starts the cooldown and sets the
            // lock flag, and the check right after it sees the flag and opens the timer dialog
            // instead of spinning.
            SpinWheelbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (left == 0) {
                        startTimer();
                        UtilsNI.setPref(getApplicationContext(), UtilsNI.lucky_spin, true);
                    }
                    if (UtilsNI.getPref(getApplicationContext(), UtilsNI.lucky_spin, false)) {

                        dialogshow();
                        dialog.show();
                        exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentActivity(1);
                            }
                        });

                    } else {
                        // 0 means nothing is selected. Because a spin never starts with
                        // pickedValue == 0, landing on "00" can never match.
                        if (pickedValue == 0) {
                            Snackbar snackbar = Snackbar.make(view, "Please Select Value", Snackbar.LENGTH_SHORT);
                            View snackbarView = snackbar.getView();
                            snackbarView.setBackgroundResource(R.color.red);
                            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            snackbar.show();
                        } else {
                            // Guards against a stored count of 0 while the lock flag is unset. In
                            // that case nothing happens.
                            if (left != 0) {

                                // The spin is counted and committed synchronously before the
                                // animation runs. A spin cut short by leaving the screen is still
                                // spent.
                                left = left - 1;
                                PrefData.editor.putInt("left", left);
                                PrefData.editor.commit();

                                LSpinLeftTextView.setText("" + PrefData.pref.getInt("left", -1));

                                // setFillAfter keeps the wheel at its last end angle, so starting
                                // from degree % 360 makes the new rotation continue from where the
                                // wheel visibly rests. Example: after 15100 the next spin starts
                                // at 340.
                                degreeOld = degree % 360;
                                // Gives 15000 to 15359 degrees, about 41.7 turns. Only the last 0
                                // to 359 degrees decide the sector.
                                degree = RANDOM.nextInt(360) + 15000;
                                RotateAnimation rotateAnimation =
                                        new RotateAnimation(degreeOld, degree, Animation.RELATIVE_TO_SELF,
                                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                // The 15-second length and the decelerating interpolator make the
                                // wheel slow to a stop on the chosen angle.
                                rotateAnimation.setDuration(15000);
                                rotateAnimation.setFillAfter(true);
                                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        spin_now.setEnabled(false);
                                        // The button takes clicks of its own, so it is disabled too.
                                        SpinWheelbtn.setEnabled(false);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        try {
                                            // The wheel turned clockwise by degree, so the sector
                                            // under the fixed pointer is at 360 − (degree % 360).
                                            // Example: degree 15100 → 360 − 340 = 20° → entry 0 →
                                            // "08". The result lies in 1..360. Angles 1..9 fall
                                            // in the last entry, "00", which never matches a pick.
                                            int landedValue = Integer.parseInt(getSector(360 - (degree % 360)));

                                            // A miss still opens the collect dialog, with 0, so
                                            // both outcomes go through the same collect path.
                                            if (pickedValue == landedValue) {
                                                CollectDailog(landedValue);
                                            }else {
                                                CollectDailog(0);
                                            }
                                            // Clears the selection and pickedValue, so the next spin
                                            // requires a fresh pick.
                                            CircularToggle choice_1 = findViewById(R.id.choice_1);
                                            CircularToggle choice_2 = findViewById(R.id.choice_2);
                                            CircularToggle choice_3 = findViewById(R.id.choice_3);
                                            CircularToggle choice_4 = findViewById(R.id.choice_4);
                                            CircularToggle choice_5 = findViewById(R.id.choice_5);
                                            CircularToggle choice_6 = findViewById(R.id.choice_6);

                                            choice_1.setChecked(false);
                                            choice_2.setChecked(false);
                                            choice_3.setChecked(false);
                                            choice_4.setChecked(false);
                                            choice_5.setChecked(false);
                                            choice_6.setChecked(false);
                                            pickedValue = 0;
                                        } catch (Exception ignored) {
                                            Snackbar snackbar = Snackbar.make(view, "Congrats You Win " + "00 Coin", Snackbar.LENGTH_SHORT);
                                            View snackbarView = snackbar.getView();
                                            snackbarView.setBackgroundResource(R.color.success);
                                            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                                            textView.setTextColor(getResources().getColor(R.color.white));
                                            snackbar.show();
                                        }
                                        // Runs after both the normal path and the exception path,
                                        // so the wheel can always be spun again.
                                        spin_now.setEnabled(true);
                                        SpinWheelbtn.setEnabled(true);
                                    }
                                });
                                LSpinWheel.startAnimation(rotateAnimation);
                            }
                        }
                    }
                }
            });
        }else{

            // Only this view and the timer dialog are bound on this path. The local Dialog below
            // is separate from the dialog field.
            LSpinLeftTextView = findViewById(R.id.LSpinLeftTextView);
            dialogshow();
            View view = getLayoutInflater().inflate(R.layout.nointernet_dialog,null,false);
            Dialog dialog = new Dialog(LuckySpinActivityNI.this);

            dialog.setContentView(view);
            dialog.setCancelable(true);

            retrye = view.findViewById(R.id.retrye);
            retrye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the network is back, the activity starts a fresh copy of itself and
                    // finishes this one, so onCreate runs again and takes the online path.
                    if(Constant.isNetworkConnected(LuckySpinActivityNI.this)){
                        dialog.dismiss();
                        Intent intent = new Intent(LuckySpinActivityNI.this,LuckySpinActivityNI.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Snackbar snackbar = Snackbar.make(v, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.red);
                        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        snackbar.show();
                    }
                }
            });

            dialog.show();
        }

    }

    /**
     * Decides whether to show an interstitial before the action given by id. Every path ends in
     * ActivityIntent(id), either at once or from an ad callback. The chosen ad counts the click
     * before any ad decision.
     */
    public void IntentActivity (int id){

        Constant.CountAdsClick(LuckySpinActivityNI.this);
        // CountAdsClick points PrefData at the shared file; the spin count lives in Lucky_Spin.
        PrefData.pref = getSharedPreferences(Constant.Lucky_Spin, PrefData.PRIVATE_MODE);
        PrefData.editor = PrefData.pref.edit();

        // No ad unless countValue is a multiple of DelayClickCountSplash.
        if (FacebookAdsHelper.countValue % SplashActivity.DelayClickCountSplash == 0) {
            if (SplashActivity.AdsChangeClickSplash == 0 && SplashActivity.DelayDayCountSplash == 0) {
                // With the click delay at 1 and both per-network delays set, each network is due
                // when countValue is a multiple of its own delay. If both are due, Facebook wins
                // only when the AdMob delay is smaller and Facebook is enabled. If only one is
                // due, that one is shown.
                if (SplashActivity.DelayClickCountSplash == 1 && SplashActivity.FBAdsDelayClickSplash >= 1 && SplashActivity.AdmobAdsDelayClickSplash >= 1) {
                    if (FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0 && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0 && SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                        if (SplashActivity.AdmobAdsDelayClickSplash < SplashActivity.FBAdsDelayClickSplash
                                && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0")) {
                            ShowFacebookInterstitialAds(id);
                        } else {
                            ShowAdmobInterstitialAds(id);
                        }
                    } else if (SplashActivity.FBInstAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0 && SplashActivity.FBAdsStatusSplash.matches("0")) {
                        if (SplashActivity.AdmobIntsAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0 && SplashActivity.AdmobAdsStatusSplash.matches("0")){
                            ShowAdmobInterstitialAds(id);
                        }else {
                            ShowFacebookInterstitialAds(id);
                        }
                    } else if (SplashActivity.AdmobIntsAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0 && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                        if (SplashActivity.FBInstAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0 && SplashActivity.FBAdsStatusSplash.matches("0")){
                            ShowFacebookInterstitialAds(id);
                        }else {
                            ShowAdmobInterstitialAds(id);
                        }
                    } else {
                        ActivityIntent(id);
                    }
                } else if (SplashActivity.AdmobAdsShowClickSplash != 0 && SplashActivity.FBAdsShowClickSplash != 0) {
                    if (SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0") && SplashActivity.CountFBAdsClick <= SplashActivity.FBAdsShowClickSplash && SplashActivity.CountFBAdsClick > 0) {
                        ShowFacebookInterstitialAds(id);

                        SplashActivity.CountFBAdsClick++;
                        if (SplashActivity.CountFBAdsClick > SplashActivity.FBAdsShowClickSplash) {
                            SplashActivity.CountFBAdsClick = 0;
                            SplashActivity.CountAdmobAdsClick = 1;
                        }

                    } else if (SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0") && SplashActivity.CountAdmobAdsClick <= SplashActivity.AdmobAdsShowClickSplash && SplashActivity.CountAdmobAdsClick > 0) {
                        ShowAdmobInterstitialAds(id);

                        SplashActivity.CountAdmobAdsClick++;
                        if (SplashActivity.CountAdmobAdsClick > SplashActivity.AdmobAdsShowClickSplash) {
                            SplashActivity.CountFBAdsClick = 1;
                            SplashActivity.CountAdmobAdsClick = 0;
                        }
                    } else {
                        ActivityIntent(id);
                    }
                } else if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0")) {
                    ShowFacebookInterstitialAds(id);
                } else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                    ShowAdmobInterstitialAds(id);
                } else {
                    ActivityIntent(id);
                }
            } else {
                if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0")) {
                    ShowFacebookInterstitialAds(id);
                } else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                    ShowAdmobInterstitialAds(id);
                } else {
                    ActivityIntent(id);
                }
            }
        } else {
            ActivityIntent(id);
        }
    }

    /**
     * Loads an AdMob interstitial and shows the loading dialog while it loads. The ad is shown as
     * soon as it loads. Closing it, or any failure, continues with ActivityIntent, so the
     * requested action still runs without an ad.
     */
    private void ShowAdmobInterstitialAds(final int intentid) {
        mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(this, SplashActivity.AdmobInstIDList.get(Constant.AdmobInstRandom));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        Constant.AdsLoadingDialog(LuckySpinActivityNI.this);

        mInterstitialAd.setAdListener(new AdListener() {


            @Override
            public void onAdClosed() {

                // Dismisses the loading dialog, records the impression and continues to the
                // requested action.
                Constant.ad_load_dialoog.dismiss();
                mInterstitialAd = null;
                Constant.CalulateImpression(Constant.ParentChildName,Constant.AdmobImpression);
                ActivityIntent(intentid);

            }

            @Override
            public void onAdLoaded() {


                // If the loaded ad cannot be shown, it is counted as a failure, and the action
                // proceeds so the user is not left on the loading dialog.
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();
                    Constant.ad_load_dialoog.dismiss();
                } else {

                    Constant.CalulateImpression(Constant.ParentChildName,Constant.AdmobAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    ActivityIntent(intentid);

                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {

                Constant.CalulateImpression(Constant.ParentChildName,Constant.AdmobAdsFailed);
                Constant.ad_load_dialoog.dismiss();
                ActivityIntent(intentid);

            }

            @Override
            public void onAdClicked() {

                Constant.CalulateImpression(Constant.ParentChildName,Constant.AdmobAdsClick);

            }
        });

    }

    /**
     * Facebook counterpart of the AdMob method. It loads, shows the loading dialog, shows the ad
     * on load, and continues with ActivityIntent after dismissal or error.
     */
    private void ShowFacebookInterstitialAds(final int intentid) {
        interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(this, SplashActivity.FBInstIDList.get(Constant.FBInstRandom));

        interstitialAd.loadAd();
        Constant.AdsLoadingDialog(LuckySpinActivityNI.this);

        FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Destroys the ad before the action runs and clears the field, so a later call
                // builds a new one.
                interstitialAd.destroy();
                interstitialAd = null;
                Constant.CalulateImpression(Constant.ParentChildName,Constant.FacebookImpression);
                ActivityIntent(intentid);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The null check covers an error that arrives after the ad was already destroyed.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }

                Constant.CalulateImpression(Constant.ParentChildName,Constant.FacebookAdsFailed);
                Constant.ad_load_dialoog.dismiss();
                ActivityIntent(intentid);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    Constant.ad_load_dialoog.dismiss();
                } else {
                    Constant.CalulateImpression(Constant.ParentChildName,Constant.FacebookAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    ActivityIntent(intentid);

                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                Constant.CalulateImpression(Constant.ParentChildName,Constant.FacebookAdsClick);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }

    /**
     * Carries out the action after any ad. 1 closes the timer dialog and finishes the screen. 2
     * credits the coin amount stored before the ad. Any other id does nothing.
     */
    public void ActivityIntent (int id){
        if (id == 1){

            dialog.dismiss();
            finish();
        }else {
            if (id == 2){
                CollectCoin(coin);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the user as live one second after resuming, using a Handler on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.CalculateLiveUser(Constant.UserParentChildName,Constant.LiveUser,true);
            }
        },1000);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Reports the user as no longer live one second after pausing, the same wait as onResume,
        // so the reports keep the order of the resume and pause.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.CalculateLiveUser(Constant.UserParentChildName,Constant.LiveUser,false);
            }
        },1000);

    }

    /**
     * Starts the cooldown from mTimeLeftInMillis, which is six hours for a new lock or the
     * remaining part after a restart. The text is updated every second.
     */
    private void startTimer() {
        // A press at zero spins while the cooldown runs calls this again; the old timer stops.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The absolute end time is what onStop saves, so onStart can tell how much time passed
        // while stopped.
        mEndTime = System.currentTimeMillis() + mTimeLeftInMillis;
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // The timer is marked stopped before Updatetimer, so Updatetimer takes its reset
                // branch.
                mTimerRunning = false;
                Updatetimer();
            }
        }.start();
        mTimerRunning = true;
        Updatetimer();
    }

    /**
     * While the timer runs, it only refreshes the text. Once stopped with time below six hours,
     * the cooldown has happened: it clears the lock, closes the timer dialog, and restores 20
     * spins and the full six hours.
     */
    private void Updatetimer() {
        if (mTimerRunning) {
            System.out.print("hsduh");
            updateCountDownText();

        } else {

            // At exactly six hours no cooldown has started. The check keeps onStart from resetting
            // the count on an ordinary launch.
            if (mTimeLeftInMillis < START_TIME_IN_MILLIS) {
                UtilsNI.setPref(getApplicationContext(), UtilsNI.lucky_spin, false);
                // The lock is over, so its dialog closes.
                dialog.dismiss();
                mTimeLeftInMillis = START_TIME_IN_MILLIS;

                // Stores 20 spins again through the shared editor. This needs PrefData still
                // pointed at the Lucky_Spin file.
                PrefData.editor.putInt("left", 20);
                PrefData.editor.commit();

                left = PrefData.pref.getInt("left", 0);
                LSpinLeftTextView.setText("" + left);
                updateCountDownText();

            }
        }
    }

    /**
     * Splits mTimeLeftInMillis into hours within a day, minutes within an hour, and seconds within
     * a minute. Example: 3,723,000 ms gives 1 hour, 62 − 60 = 2 minutes, 3723 − 3720 = 3 seconds,
     * shown as "01:02:03".
     */
    private void updateCountDownText() {

        int hours = (int) TimeUnit.MILLISECONDS.toHours(mTimeLeftInMillis) - (int) TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(mTimeLeftInMillis));
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(mTimeLeftInMillis) - (int) TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mTimeLeftInMillis));
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(mTimeLeftInMillis) - (int) TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mTimeLeftInMillis));

        format = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        // Writes to the dialog only while the lock flag is set. Otherwise only format changes.
        if (UtilsNI.getPref(getApplicationContext(), UtilsNI.lucky_spin, false)) {
            txt_timer.setText(format);
        }

    }

    /**
     * Saves the remaining time, whether the timer runs, and its end time, then cancels the timer
     * so it stops ticking while the screen is stopped. onStart reads the same three keys.
     */
    @Override
    public void onStop() {
        super.onStop();

        SharedPreferences prefs = getSharedPreferences("luckyspintimer", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("millisLeft1", mTimeLeftInMillis);
        editor.putBoolean("timerRunning1", mTimerRunning);
        editor.putLong("endTime1", mEndTime);
        editor.apply();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

    }

    /**
     * Restores the cooldown. A stored running timer has its remaining time recomputed from the
     * saved end time. Example: ended ten minutes after the stop and back after four, six minutes
     * remain and the timer restarts with them.
     */
    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences prefs = getSharedPreferences("luckyspintimer", MODE_PRIVATE);
        // With no saved state this is six hours, which Updatetimer treats as no cooldown.
        mTimeLeftInMillis = prefs.getLong("millisLeft1", START_TIME_IN_MILLIS);

        mTimerRunning = prefs.getBoolean("timerRunning1", false);

        updateCountDownText();
        Updatetimer();
        if (mTimerRunning) {
            mEndTime = prefs.getLong("endTime1", 0);
            mTimeLeftInMillis = mEndTime - System.currentTimeMillis();

            // The end time passed while stopped, so the timer is marked done. Updatetimer then
            // sees 0, which is below six hours, and unlocks with 20 spins.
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
     * Maps an angle to its sector value; 0–9° lie in the last sector, "00". The loop stops at the
     * first match.
     */
    private String getSector(int degrees) {
        // Angles below entry 0 lie in the last entry, which runs past 360.
        if (degrees < HALF_SECTOR) {
            degrees += 360;
        }
        int i = 0;
        String sector = null;
        do {
            // Entry i covers [(2i+1)·H, (2i+3)·H). Example: 200 degrees gives 200 / 9.4737 ≈ 21.1,
            // which lies in [21, 23), so i = 10 and the sector is "05".
            if (degrees >= ((2 * i) + 1) * HALF_SECTOR && degrees < ((2 * i) + 3) * HALF_SECTOR) {
                sector = sectors[i];
            }
            i++;
        } while (sector == null && i < sectors.length);
        return sector;
    }

    /**
     * Shows the non-cancelable result dialog with a native ad and a ten-second countdown. After
     * the countdown it shows the win or the miss. Its button stores the amount and goes through
     * IntentActivity(2) so the coins are credited after any ad.
     */
    public void CollectDailog(int collect_amount) {

        collectDailog = new Dialog(this);
        collectDailog.setContentView(R.layout.collect_coin_dialog);
        collectDailog.setCancelable(false);
        Button collectPointButton = collectDailog.findViewById(R.id.collectPointButton);
        TextView pointTextview = collectDailog.findViewById(R.id.pointTextview);
        TextView msg = collectDailog.findViewById(R.id.msg);
        NativeAdLayout NativeAdLayout = collectDailog.findViewById(R.id.NativeAdLayout);

        if (SplashActivity.AdTypeSplash.matches("1")){
            if (SplashActivity.FBAdsStatusSplash.matches("0") && SplashActivity.FBAdsNativeStatus.matches("0")){
                FacebookAdsHelper.loadNativeAd(LuckySpinActivityNI.this,NativeAdLayout,SplashActivity.FBNativeIDList.get(Constant.FBNativeRandom));
            }
        }else if (SplashActivity.AdTypeSplash.matches("2")){
            if (SplashActivity.AdmobAdsStatusSplash.matches("0") && SplashActivity.AdmobAdsNativeStatus.matches("0")){
                FrameLayout frameLayout = collectDailog.findViewById(R.id.NativeAdsFramelayout);
                AdmobAdsHelper.LoadAdmobNativeAds(LuckySpinActivityNI.this,SplashActivity.AdmobNativeIDList.get(Constant.AdmobNativeRandom),frameLayout);
            }
        }

        collectDailog.show();
        // Counts down in whole seconds from millisUntilFinished, shown after "00:0".
        new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                pointTextview.setText("00:0" + millisUntilFinished / 1000);
            }

            @SuppressLint("SetTextI18n")
            public void onFinish() {
                // 0 is the miss marker from the spin handler, since no pickable value is 0.
                if (collect_amount != 0) {
                    msg.setText("Congrats!!");
                    pointTextview.setText("Collected " + collect_amount + " Coin");
                } else {
                    msg.setText("Opps!!");
                    pointTextview.setText("Value Not Match");
                    collectPointButton.setText("Try Again");
                }
                collectPointButton.setVisibility(View.VISIBLE);
            }
        }.start();
        collectPointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is saved in the field before the ad flow, because ActivityIntent(2)
                // reads coin and not this parameter.
                coin = collect_amount;
                IntentActivity(2);
            }
        });
    }

    /**
     * Records every collect as a "Lucky Spin" transaction, including an amount of 0 for a miss. It
     * then closes the result dialog and refreshes the shown total from the database.
     */
    public void CollectCoin(int collect_amount) {
        database.insert_trns("Lucky Spin", collect_amount);
        if (collectDailog.isShowing()) {
            collectDailog.dismiss();
        }
        Constant.setTotalCoins(database,TotalCoin);

    }

    /**
     * Builds a new timer dialog each time it is called and rebinds txt_timer and exit to it, so a
     * listener set on exit afterwards belongs to the latest dialog. It also loads a native ad into
     * the dialog according to AdTypeSplash.
     */
    public void dialogshow(){
        dialog = new Dialog(LuckySpinActivityNI.this);
        dialog.setContentView(R.layout.timer_dialog);
        dialog.setCancelable(true);
        txt_timer = dialog.findViewById(R.id.txt_timer);
        exit = dialog.findViewById(R.id.Timerexitbtn);
        NativeAdLayout NativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);

        if (SplashActivity.AdTypeSplash.matches("1")){
            if (SplashActivity.FBAdsStatusSplash.matches("0") && SplashActivity.FBAdsNativeStatus.matches("0")){
                FacebookAdsHelper.loadNativeAd(LuckySpinActivityNI.this,NativeAdLayout,SplashActivity.FBNativeIDList.get(Constant.FBNativeRandom));
            }
        }else if (SplashActivity.AdTypeSplash.matches("2")){
            if (SplashActivity.AdmobAdsStatusSplash.matches("0") && SplashActivity.AdmobAdsNativeStatus.matches("0")){
                FrameLayout frameLayout = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdmobAdsHelper.LoadAdmobNativeAds(LuckySpinActivityNI.this,SplashActivity.AdmobNativeIDList.get(Constant.AdmobNativeRandom),frameLayout);
            }
        }

    }

}
