/*
 * Runs a daily scratch card: onCreate deals a random ScratchValue entry. Each reveal spends one
 * scratch from a count kept in the Constant.Scratch_Card preferences, then opens a collect dialog
 * whose coins go into the Database before the activity relaunches itself for a fresh card. Once
 * the count reaches zero, a 21600000 ms cooldown starts and the UtilsNI scratch_card flag marks
 * the lock; onStop saves the timer to the "scratchtimer" preferences and onStart restores it, and
 * when it runs out the count refills to 10. Every navigation goes through IntentActivity, which
 * may first show an interstitial chosen from static SplashActivity settings. After that, or after
 * the ad closes or fails, it continues in ActivityIntent.
 */
package com.pay.sae;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cooltechworks.views.ScratchTextView;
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

public class ScratchCardActivityNI extends AppCompatActivity
{
    private NativeAdLayout NativeBannerAdLayout;

    private LinearLayout ScratchRetry;
    private ScratchTextView ScratchCard;
    private TextView ScratchLeftTextView;
    private TextView TotalCoin;
    private Button ScratchRetrybtn;

    /**
     * Scratches left today, mirrored in the "left" preference; onRevealed lowers it by one and
     * Updatetimer refills it to 10.
     */
    private int left;

    private PrefData prefData;
    private TextView txt_timer;
    private Button exit, retrye;
    /**
     * dialog is replaced on every dialogshow call, so it, txt_timer and exit always belong to the
     * newest timer dialog; collectDailog is the one CollectCoin dismisses.
     */
    private Dialog dialog, collectDailog;
    /**
     * Starts at 0 and is set to 1 after the lock dialog is first shown from a scratch move, so
     * later percent changes don't stack more dialogs.
     */
    private int ScratchFlage;
    /**
     * Built in a field initializer with this activity as its argument; used by
     * Constant.setTotalCoins and by CollectCoin's insert_trns.
     */
    final Database database = new Database(this);
    /**
     * Carries the collected amount from the collect button to ActivityIntent(2), which may run
     * only after an interstitial closes.
     */
    private int coin;

    /**
     * 21600000 ms is 6 hours: the cooldown length and the default remaining time when nothing is
     * saved.
     */
    private static final long START_TIME_IN_MILLIS = 21600000;
    private CountDownTimer mCountDownTimer;
    public boolean mTimerRunning;
    /**
     * Counts down once per second while the timer runs; onStop persists it as "millisLeft1".
     */
    public long mTimeLeftInMillis;
    /**
     * Wall-clock time the cooldown ends, so onStart can recompute the remaining time after the
     * activity was stopped.
     */
    public long mEndTime;
    /**
     * Last text built by updateCountDownText, in "HH:MM:SS" form.
     */
    private String format = "a";

    /**
     * This table sets the prize odds. It has 20 rows of 16, which is 320 entries, and onCreate
     * deals any of them with the same chance. Each of 3, 20, 24, 9, 7 and 1 appears once in every
     * group of eight, so each is drawn with probability 1 in 8. Every entry must parse as an int
     * because onRevealed feeds it to Integer.parseInt.
     */
    String[] ScratchValue = {
            "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18",
            "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30"
    };


    /**
     * Loads the layout and the scratch preferences, then wires either the online card or the
     * offline retry dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card_n_i);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefData = new PrefData(this);
        // This preferences file holds the "date" and "left" keys used below and by Updatetimer.
        prefData.pref = getSharedPreferences(Constant.Scratch_Card, PrefData.PRIVATE_MODE);
        prefData.editor = prefData.pref.edit();

        // The card, retry and ads are wired only when online. Offline, a non-cancelable dialog
        // offers only a retry that relaunches this activity; the count and the timer dialog are
        // bound for onStart's cooldown.
        if (Constant.isNetworkConnected(this))
        {

            ScratchRetry = findViewById(R.id.ScratchRetry);
            ScratchCard = findViewById(R.id.ScratchCard);
            ScratchLeftTextView = findViewById(R.id.ScratchLeftTextView);
            TotalCoin = findViewById(R.id.TotalCoin);
            ScratchRetrybtn = findViewById(R.id.ScratchRetrybtn);
            // These run before any ad id is read, since the ad ids below are taken from
            // SplashActivity's lists at Constant's random index fields.
            Constant.GetRandomFacebookAds();
            Constant.GetRandomAdmobAds();
            NativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);
            // Ad type "1" picks Facebook and "2" picks Admob; each also needs its status strings
            // to equal "0" for the ad to load.
            if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBAdsStatusSplash.matches("0"))
            {
                if (SplashActivity.FBAdsNativeBannerStatus.matches("0"))
                {
                    FacebookAdsHelper.LoadNativeBannerAd(ScratchCardActivityNI.this, NativeBannerAdLayout, SplashActivity.FBNativeBannerIDList.get(Constant.FBNativeBannerRandom));
                }
            }
            else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobAdsStatusSplash.matches("0"))
            {
                if (SplashActivity.AdmobAdsBannerStatus.matches("0"))
                {
                    LinearLayout adContainer =  findViewById(R.id.bannerId);
                    final AdView adViewbanner = new AdView(this);
                    adViewbanner.setAdUnitId(SplashActivity.AdmobBannerIDList.get(Constant.AdmobBannerRandom));
                    adContainer.addView(adViewbanner);
                    AdmobAdsHelper.loadBanner(ScratchCardActivityNI.this, adViewbanner);
                }
            }

            Constant.setTotalCoins(database, TotalCoin);
            // Builds the timer dialog up front so that dialog, txt_timer and exit are set before
            // onStart's Updatetimer and updateCountDownText touch them.
            dialogshow();
            // The flag is true from when the count hits zero until Updatetimer ends the lock.
            if (UtilsNI.getPref(getApplicationContext(), UtilsNI.scratch_card, false))
            {
                dialogshow();
                // The time left is only known in onStart, whose Updatetimer closes this dialog
                // again if the lock has run out meanwhile.
                if (!txt_timer.getText().equals("00:00:00"))
                {
                    dialog.show();
                }
                // Pos 1 dismisses the timer dialog and finishes the activity, possibly after an
                // interstitial.
                exit.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        IntentActivity(1);
                    }
                });
            }

            String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

            // This branch stores today's date and a count of 10, then reads the count back; the
            // else branch only reads the saved count, which is 0 if none was stored.
            if (prefData.pref.getString("date", "Aa") == "Aa")
            {
                prefData.editor.putString("date", date);
                prefData.editor.putInt("left", 10);
                prefData.editor.commit();

                left = prefData.pref.getInt("left", 0);
                ScratchLeftTextView.setText("" + left);
            }
            else
            {
                left = prefData.pref.getInt("left", 0);
                ScratchLeftTextView.setText("" + left);
            }

            Random rand = new Random();
            // Every ScratchValue entry is equally likely to be dealt.
            ScratchCard.setText(ScratchValue[rand.nextInt(ScratchValue.length)]);
            // onRevealPercentChangedListener fires while the user scratches and onRevealed once
            // the card counts as revealed.
            ScratchCard.setRevealListener(new ScratchTextView.IRevealListener()
            {
                @Override
                public void onRevealed(ScratchTextView tv)
                {
                    // At zero nothing is credited; the only button finishes the activity.
                    if (left == 0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCardActivityNI.this);
                        builder.setTitle("Alert");
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                finish();
                            }
                        });
                        builder.setMessage("Today Your Scratch Limit Is Over , Better Luck Tomorrow.");
                        builder.show();

                    }
                    else
                    {
                        // The decrement is committed synchronously before the reward is shown, so
                        // leaving during the collect dialog still spends the scratch, e.g. 10
                        // becomes 9.
                        left--;
                        prefData.editor.putInt("left", left);
                        prefData.editor.commit();

                        // This local shadows the field and reads the value just committed; -1
                        // would only show if the commit left no value.
                        int left = prefData.pref.getInt("left", -1);

                        ScratchLeftTextView.setText("" + left);
                        ScratchRetry.setVisibility(View.VISIBLE);

                        // The card text is a ScratchValue entry, so "24" here offers 24 coins in
                        // the collect dialog.
                        int scratchMoney = Integer.parseInt(tv.getText().toString());
                        CollectDailog(scratchMoney);
                    }
                }

                @Override
                public void onRevealPercentChangedListener(ScratchTextView stv, float percent)
                {
                    // Hidden while scratching; onRevealed shows it again after a successful
                    // reveal.
                    ScratchRetry.setVisibility(View.INVISIBLE);

                    if (UtilsNI.getPref(getApplicationContext(), UtilsNI.scratch_card, false))
                    {
                        if (ScratchFlage == 0)
                        {
                            dialogshow();
                            dialog.show();
                            exit.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    IntentActivity(1);
                                }
                            });
                            ScratchFlage = 1;
                        }
                    }

                    // The flag is set after startTimer, so the timer text written by startTimer's
                    // own first update is skipped and txt_timer starts showing the time from the
                    // next tick on.
                    if(left==0){
                        startTimer();
                        UtilsNI.setPref(getApplicationContext(), UtilsNI.scratch_card, true);
                    }
                }
            });

            // At zero the button starts the cooldown and shows the lock dialog; otherwise it
            // relaunches for a new card when online, or shows a cancelable no-internet dialog.
            ScratchRetrybtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (left == 0)
                    {
                        startTimer();
                        UtilsNI.setPref(getApplicationContext(), UtilsNI.scratch_card, true);
                        dialogshow();
                        dialog.show();
                        exit.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                IntentActivity(1);
                            }
                        });
                    }
                    else
                    {
                        if (Constant.isNetworkConnected(ScratchCardActivityNI.this))
                        {
                            IntentActivity(0);
                        }
                        else
                        {
                            View bottomDialogView = getLayoutInflater().inflate(R.layout.nointernet_dialog, null, false);
                            final Dialog rewardDialog = new Dialog(ScratchCardActivityNI.this);
                            rewardDialog.setContentView(bottomDialogView);
                            rewardDialog.setCancelable(true);
                            retrye = bottomDialogView.findViewById(R.id.retrye);
                            retrye.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    if (Constant.isNetworkConnected(ScratchCardActivityNI.this))
                                    {
                                        rewardDialog.dismiss();
                                        // Relaunching and finishing rebuilds everything from
                                        // preferences, dealing a new random card.
                                        startActivity(new Intent(ScratchCardActivityNI.this, ScratchCardActivityNI.class));
                                        finish();
                                    }
                                    else
                                    {
                                        Snackbar snackbar = Snackbar.make(view, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
                                        View sbView = snackbar.getView();
                                        sbView.setBackgroundResource(R.color.red);
                                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                                        textView.setTextColor(getResources().getColor(R.color.white));
                                        snackbar.show();
                                    }
                                }
                            });
                            rewardDialog.show();
                        }
                    }
                }
            });
        }
        else
        {
            ScratchLeftTextView = findViewById(R.id.ScratchLeftTextView);
            dialogshow();
            View bottomDialogView = getLayoutInflater().inflate(R.layout.nointernet_dialog, null, false);
            // A local dialog separate from the timer dialog field; it can't be cancelled, so only
            // a successful retry leaves it.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(bottomDialogView);
            dialog.setCancelable(false);
            retrye = bottomDialogView.findViewById(R.id.retrye);
            retrye.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (Constant.isNetworkConnected(ScratchCardActivityNI.this))
                    {
                        dialog.dismiss();
                        startActivity(new Intent(ScratchCardActivityNI.this, ScratchCardActivityNI.class));
                        finish();
                    }
                    else
                    {
                        Snackbar snackbar = Snackbar.make(view, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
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
     * Shows a non-cancelable reward dialog with a native ad, counts ten seconds before the collect
     * button appears, and routes the click through IntentActivity(2) so that CollectCoin credits
     * point.
     */
    public void CollectDailog(final int point)
    {
        collectDailog = new Dialog(this);
        collectDailog.setContentView(R.layout.collect_coin_dialog);
        collectDailog.setCancelable(false);

        Button collectButton = collectDailog.findViewById(R.id.collectPointButton);
        final TextView pointTextview = collectDailog.findViewById(R.id.pointTextview);
        TextView msg = collectDailog.findViewById(R.id.msg);

        NativeAdLayout NativeAdLayout = collectDailog.findViewById(R.id.NativeAdLayout);

        if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBAdsStatusSplash.matches("0"))
        {
            if (SplashActivity.FBAdsNativeStatus.matches("0"))
            {
                FacebookAdsHelper.loadNativeAd(ScratchCardActivityNI.this, NativeAdLayout, SplashActivity.FBNativeIDList.get(Constant.FBNativeRandom));
            }
        }
        else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobAdsStatusSplash.matches("0"))
        {
            if (SplashActivity.AdmobAdsNativeStatus.matches("0"))
            {
                FrameLayout frameLayout = collectDailog.findViewById(R.id.NativeAdsFramelayout);
                AdmobAdsHelper.LoadAdmobNativeAds(this, SplashActivity.AdmobNativeIDList.get(Constant.AdmobNativeRandom), frameLayout);
            }
        }
        collectDailog.show();

        // Ten seconds in 1 s ticks; the label joins "00:0" with whole seconds left, e.g. 7400 ms
        // shows "00:07".
        new CountDownTimer(10000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                pointTextview.setText("00:0" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish()
            {
                msg.setText("Congrats!!");
                pointTextview.setText("Collected " + point + " Coin");
                // Only now is the collect button made visible, after the countdown has finished.
                collectButton.setVisibility(View.VISIBLE);
            }
        }.start();

        collectButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Stored in the field because ActivityIntent(2) may run later, from an ad
                // listener.
                coin = point;
                IntentActivity(2);
            }
        });
    }

    /**
     * Records the coins as a "Scratch Card" transaction, closes the collect dialog, refreshes the
     * total and relaunches for the next card.
     */
    public void CollectCoin(int point)
    {
        database.insert_trns("Scratch Card", point);

        if (collectDailog.isShowing())
        {
            collectDailog.dismiss();
        }

        Constant.setTotalCoins(database, TotalCoin);

        // The new instance rereads "left" and deals a fresh random value.
        startActivity(new Intent(ScratchCardActivityNI.this, ScratchCardActivityNI.class));
        finish();

    }

    /**
     * Creates a new, non-cancelable timer dialog and rebinds txt_timer and exit to it, loading a
     * native ad into it; it doesn't show it, so callers call dialog.show() themselves.
     */
    public void dialogshow()
    {
        dialog = new Dialog(ScratchCardActivityNI.this);
        dialog.setContentView(R.layout.timer_dialog);
        dialog.setCancelable(false);

        txt_timer = dialog.findViewById(R.id.txt_timer);
        exit = dialog.findViewById(R.id.Timerexitbtn);

        NativeAdLayout NativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);
        if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBAdsStatusSplash.matches("0"))
        {
            if (SplashActivity.FBAdsNativeStatus.matches("0"))
            {
                FacebookAdsHelper.loadNativeAd(ScratchCardActivityNI.this, NativeAdLayout, SplashActivity.FBNativeIDList.get(Constant.FBNativeRandom));
            }
        }
        else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobAdsStatusSplash.matches("0"))
        {
            if (SplashActivity.AdmobAdsNativeStatus.matches("0"))
            {
                FrameLayout frameLayout = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdmobAdsHelper.LoadAdmobNativeAds(this, SplashActivity.AdmobNativeIDList.get(Constant.AdmobNativeRandom), frameLayout);
            }
        }
    }

    private void startTimer()
    {
        // Each scratch move at zero left calls this again; the old timer stops.
        if (mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
        }
        // The end time is taken from the current remaining time, e.g. 21600000 ms left puts the
        // end six hours from now; onStop saves this value.
        mEndTime = System.currentTimeMillis() + mTimeLeftInMillis;

        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Kept current each second so onStop saves the true remaining time.
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish()
            {
                // With running false and time below the full length, Updatetimer takes its reset
                // branch.
                mTimerRunning = false;
                Updatetimer();
            }
        }.start();

        // Set after start so the Updatetimer call below takes the running branch and refreshes the
        // text.
        mTimerRunning = true;
        Updatetimer();

    }

    /**
     * Running: refresh the text. Stopped with less than the full time left: the lock has ended, so
     * clear the flag, restore the full length and refill the count to 10. Stopped at the full
     * length, as on a first start with nothing saved, it does nothing.
     */
    private void Updatetimer()
    {
        if (mTimerRunning)
        {
            System.out.print("hsduh");
            updateCountDownText();
        }
        else if (mTimeLeftInMillis < START_TIME_IN_MILLIS)
        {
            UtilsNI.setPref(getApplicationContext(), UtilsNI.scratch_card, false);
            // The lock is over, so its dialog closes.
            dialog.dismiss();
            // The next lock starts again from the full six hours.
            mTimeLeftInMillis = START_TIME_IN_MILLIS;
            // Committed at once so a relaunch reads the refilled count.
            prefData.editor.putInt("left", 10);
            prefData.editor.commit();

            left = prefData.pref.getInt("left", 0);
            ScratchLeftTextView.setText("" + left);
            updateCountDownText();
        }
    }

    /**
     * Splits the remaining time into hours mod 24, minutes mod 60 and seconds mod 60, e.g. 3723000
     * ms gives 1 h, 62 − 60 = 2 min and 3723 − 3720 = 3 s, shown as "01:02:03".
     */
    private void updateCountDownText()
    {
        int hour = (int) TimeUnit.MILLISECONDS.toHours(mTimeLeftInMillis) - (int) TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(mTimeLeftInMillis));
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(mTimeLeftInMillis) - (int) TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mTimeLeftInMillis));
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(mTimeLeftInMillis) - (int) TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mTimeLeftInMillis));
        format = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minutes, seconds);

        // format is always updated, but the dialog text changes only while the lock flag is set.
        if (UtilsNI.getPref(getApplicationContext(), UtilsNI.scratch_card, false))
        {
            txt_timer.setText(format);
        }
    }


    /**
     * Saves the remaining time, running flag and end time with apply, then cancels the timer so no
     * ticks run while the activity is stopped.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        SharedPreferences prefs = getSharedPreferences("scratchtimer", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("millisLeft1", mTimeLeftInMillis);
        editor.putBoolean("timerRunning1", mTimerRunning);
        editor.putLong("endTime1", mEndTime);
        editor.apply();

        if (mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Restores the saved timer. A running timer has its remaining time recomputed from the saved
     * end time, so time passed while stopped still counts.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        SharedPreferences prefs = getSharedPreferences("scratchtimer", MODE_PRIVATE);
        mTimeLeftInMillis = prefs.getLong("millisLeft1", START_TIME_IN_MILLIS);
        mTimerRunning = prefs.getBoolean("timerRunning1", false);
        // These calls see the saved remaining time before it is recomputed below; if it was
        // running they only refresh the text.
        updateCountDownText();
        Updatetimer();

        if (mTimerRunning)
        {
            // A missing end time reads as 0, which makes the remaining time negative and ends the
            // lock.
            mEndTime = prefs.getLong("endTime1", 0);
            mTimeLeftInMillis = mEndTime - System.currentTimeMillis();

            // A lock that ended while stopped, e.g. an end time 90000 ms ago, becomes 0 left and
            // not running, so Updatetimer resets the count to 10.
            if (mTimeLeftInMillis < 0)
            {
                mTimeLeftInMillis = 0;
                mTimerRunning = false;
                updateCountDownText();
                Updatetimer();
            }
            else
            {
                // Restarts with the recomputed time, e.g. 7200000 ms shows "02:00:00", and
                // startTimer sets an end time matching the saved one.
                startTimer();
            }
        }
    }

    /**
     * Pos is passed through to ActivityIntent: 0 relaunches, 1 closes the lock dialog and
     * finishes, and 2 collects coins. A click is counted by Constant.CountAdsClick before
     * FacebookAdsHelper.countValue is tested, and an ad is considered only when that value is a
     * multiple of DelayClickCountSplash, e.g. 3, 6, 9 for a delay of 3.
     */
    public void IntentActivity(int Pos)
    {
        Constant.CountAdsClick(this);

        if (FacebookAdsHelper.countValue % SplashActivity.DelayClickCountSplash == 0)
        {
            // With both of these at zero, the per-network delay or alternation modes below apply;
            // otherwise only the ad type decides.
            if (SplashActivity.AdsChangeClickSplash == 0 && SplashActivity.DelayDayCountSplash == 0)
            {
                // Per-network delay mode: each network is due when countValue is a multiple of its
                // own delay.
                if (SplashActivity.DelayClickCountSplash == 1 && SplashActivity.FBAdsDelayClickSplash >= 1 && SplashActivity.AdmobAdsDelayClickSplash >= 1)
                {
                    if (FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0 && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0 && SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0"))
                    {
                        // When both networks are due on the same click, the one with the larger
                        // delay wins, if Facebook's ads are on. For example, with FB delay 3 and
                        // Admob delay 2, Facebook is shown.
                        if (SplashActivity.AdmobAdsDelayClickSplash < SplashActivity.FBAdsDelayClickSplash
                                && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0"))
                        {
                            ShowFacebookInterstitialAds(Pos);
                        }
                        else
                        {
                            ShowAdmobInterstitialAds(Pos);
                        }
                    }
                    else if (SplashActivity.FBInstAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0 && SplashActivity.FBAdsStatusSplash.matches("0"))
                    {
                        if (SplashActivity.AdmobIntsAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0 && SplashActivity.AdmobAdsStatusSplash.matches("0"))
                        {
                            ShowAdmobInterstitialAds(Pos);
                        }
                        else
                        {
                            ShowFacebookInterstitialAds(Pos);
                        }
                    }
                    else if (SplashActivity.AdmobIntsAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0 && SplashActivity.AdmobAdsStatusSplash.matches("0"))
                    {
                        if (SplashActivity.FBInstAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0 && SplashActivity.FBAdsStatusSplash.matches("0"))
                        {
                            ShowFacebookInterstitialAds(Pos);
                        }
                        else
                        {
                            ShowAdmobInterstitialAds(Pos);
                        }
                    }
                    else
                    {
                        ActivityIntent(Pos);
                    }
                }
                else if (SplashActivity.AdmobAdsShowClickSplash != 0 && SplashActivity.FBAdsShowClickSplash != 0)
                {
                    if (SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0") && SplashActivity.CountFBAdsClick <= SplashActivity.FBAdsShowClickSplash && SplashActivity.CountFBAdsClick > 0)
                    {
                        ShowFacebookInterstitialAds(Pos);
                        SplashActivity.CountFBAdsClick++;
                        if (SplashActivity.CountFBAdsClick > SplashActivity.FBAdsShowClickSplash)
                        {
                            SplashActivity.CountFBAdsClick = 0;
                            SplashActivity.CountAdmobAdsClick = 1;
                        }
                    }
                    else if (SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0") && SplashActivity.CountAdmobAdsClick <= SplashActivity.AdmobAdsShowClickSplash && SplashActivity.CountAdmobAdsClick > 0)
                    {
                        ShowAdmobInterstitialAds(Pos);
                        SplashActivity.CountAdmobAdsClick++;
                        if (SplashActivity.CountAdmobAdsClick > SplashActivity.AdmobAdsShowClickSplash)
                        {
                            SplashActivity.CountFBAdsClick = 1;
                            SplashActivity.CountAdmobAdsClick = 0;
                        }
                    }
                    else
                    {
                        ActivityIntent(Pos);
                    }
                }
                else if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0"))
                {
                    ShowFacebookInterstitialAds(Pos);
                }
                else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0"))
                {
                    ShowAdmobInterstitialAds(Pos);
                }
                else
                {
                    ActivityIntent(Pos);
                }
            }
            else if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0"))
            {
                ShowFacebookInterstitialAds(Pos);
            }
            else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0"))
            {
                ShowAdmobInterstitialAds(Pos);
            }
            else
            {
                ActivityIntent(Pos);
            }
        }
        else
        {
            ActivityIntent(Pos);
        }
    }

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Creates and loads an Admob interstitial behind a loading dialog. The ad is shown once
     * loaded; on failure or close, navigation continues with ActivityIntent(Pos), so the user is
     * never left on the loading dialog.
     */
    private void ShowAdmobInterstitialAds(final int Pos)
    {
        mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(ScratchCardActivityNI.this, SplashActivity.AdmobInstIDList.get(Constant.AdmobInstRandom));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Constant.ad_load_dialoog is dismissed by each listener method below except onAdClicked.
        Constant.AdsLoadingDialog(ScratchCardActivityNI.this);

        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                if (mInterstitialAd.isLoaded())
                {
                    if (mInterstitialAd != null)
                    {
                        mInterstitialAd.show();
                        Constant.ad_load_dialoog.dismiss();
                    }
                }
                else
                {
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    ActivityIntent(Pos);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError)
            {
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                Constant.ad_load_dialoog.dismiss();
                ActivityIntent(Pos);
            }

            @Override
            public void onAdClosed()
            {
                Constant.ad_load_dialoog.dismiss();
                mInterstitialAd = null;
                // The impression is counted when the ad closes, not when it appears.
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                ActivityIntent(Pos);
            }

            @Override
            public void onAdClicked()
            {
                // Code to be executed when the user clicks on an ad.
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsClick);
            }
        });
    }

    private InterstitialAd interstitialAd;

    /**
     * Same flow as the Admob version. Closing or an error destroys the ad and continues with
     * ActivityIntent(Pos); an impression is counted only on dismissal.
     */
    private void ShowFacebookInterstitialAds(final int Pos)
    {
        interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(ScratchCardActivityNI.this, SplashActivity.FBInstIDList.get(Constant.FBInstRandom));
        interstitialAd.loadAd();

        Constant.AdsLoadingDialog(ScratchCardActivityNI.this);

        FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener()
        {
            @Override
            public void onInterstitialDisplayed(Ad ad)
            {

            }

            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                interstitialAd.destroy();
                interstitialAd = null;
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                ActivityIntent(Pos);
            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                // The field may already be null, so it is checked before destroy.
                if (interstitialAd != null)
                {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                Constant.ad_load_dialoog.dismiss();
                ActivityIntent(Pos);
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                // Shows only if the field still holds a loaded ad; otherwise this counts as a
                // failure and navigation continues.
                if (interstitialAd != null && interstitialAd.isAdLoaded())
                {
                    interstitialAd.show();
                    Constant.ad_load_dialoog.dismiss();
                }
                else
                {
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    ActivityIntent(Pos);
                }
            }

            @Override
            public void onAdClicked(Ad ad)
            {
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsClick);
            }

            @Override
            public void onLoggingImpression(Ad ad)
            {

            }
        });
    }

    /**
     * Finishes navigation after any ad. Pos 0 relaunches for a fresh card, 1 dismisses the current
     * timer dialog and finishes, 2 credits coin through CollectCoin, and any other value does
     * nothing.
     */
    public void ActivityIntent(final int Pos)
    {
        if (Pos == 0)
        {
            startActivity(new Intent(ScratchCardActivityNI.this, ScratchCardActivityNI.class));
            finish();
        }
        else if (Pos == 1)
        {
            // dialog is whichever timer dialog dialogshow built last.
            dialog.dismiss();
            finish();
        }
        else if (Pos == 2)
        {
            CollectCoin(coin);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The live-user flag is reported after the same 1 s delay on resume and on pause.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Constant.CalculateLiveUser(Constant.UserParentChildName, Constant.LiveUser, true);
            }
        }, 1000);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // A pause and a resume within a second post both reports on the main looper, where they
        // run in posting order, so true is reported last.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Constant.CalculateLiveUser(Constant.UserParentChildName, Constant.LiveUser, false);
            }
        }, 1000);
    }
}
