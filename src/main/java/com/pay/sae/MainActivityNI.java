/*
 * Runs the home screen of a coin-earning app: banner ads, a one-time policy consent dialog, a
 * daily bonus dialog, tiles that open the spin, scratch, lucky spin, transaction and withdraw
 * screens, and rate and share links. Every tile tap and bonus button goes through IntentActivity.
 * That method reads ad settings held in static fields of SplashActivity and either shows a
 * Facebook or AdMob interstitial first or runs the action at once; the ad callbacks later call
 * ActivityIntent with the same action code. Coins go through the Database held by the activity,
 * while consent and bonus state live in preferences reached through PrefData. Without a network
 * connection none of this is set up and only a retry dialog appears.
 */
package com.pay.sae;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * All work starts in onCreate and the click handlers it registers; the fields below carry views,
 * the pending intent and ad objects between those handlers and the ad callbacks.
 */
public class MainActivityNI extends AppCompatActivity {
    private ImageView ProfileImageviewNI;
    private TextView MailTextviewNI,total_spinNI;
    private ImageView SpinLinearLayoutNI, ScratchLinearLayoutNI, LuckySpinLayoutNI;
    private ImageView TransactionlayoutNI, withdrawNI;
    private LinearLayout RateUS, Share;
    /**
     * Built by a field initializer with the activity as argument, so it exists before onCreate
     * runs; BonusCollectClick writes bonus coins to it and the coin label is refreshed from it.
     */
    final Database database = new Database(MainActivityNI.this);
    /**
     * Decor root view set in onCreate and used as the bonus Snackbar anchor, because
     * BonusCollectClick can run from an ad callback where no clicked view is passed in.
     */
    private View rootView;

    /**
     * intent is the pending destination: each tile stores its target here before calling
     * IntentActivity(0), and ActivityIntent starts it only after any interstitial closes or fails.
     */
    Intent intent;private Button retrye;
    /**
     * Current AdMob interstitial; onAdClosed clears it.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Current Facebook interstitial; it is destroyed and cleared on dismissal or error.
     */
    private InterstitialAd interstitialAd;
    private NativeAdLayout NativeBannerAdLayout;

    private Dialog bonus_dialog;
    private Button collectBtn;
    private Button cancelBtn;
    /**
     * Coins credited by BonusCollectClick and shown in its message; with 50 the Snackbar reads
     * "Congrats You Collected 50 Coin".
     */
    int bonuscoin=50;
    private Button agreeButton;
    private TextView PolicyTextView,termTextview;
    private CheckBox termCheckbox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_n_i);
        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rootView = getWindow().getDecorView().getRootView();
        // The instance is discarded; later lines use PrefData.pref and PrefData.editor as static
        // fields, and this constructor call comes before any of them.
        new PrefData(MainActivityNI.this);
        total_spinNI=findViewById(R.id.total_spinNI);
        ProfileImageviewNI = findViewById(R.id.ProfileImageviewNI);
        MailTextviewNI = findViewById(R.id.MailTextviewNI);
        SpinLinearLayoutNI = findViewById(R.id.SpinLinearLayoutNI);
        ScratchLinearLayoutNI = findViewById(R.id.ScratchLinearLayoutNI);
        LuckySpinLayoutNI = findViewById(R.id.LuckySpinLayoutNI);
        TransactionlayoutNI = findViewById(R.id.TransactionlayoutNI);
        withdrawNI = findViewById(R.id.withdrawNI);
        RateUS = findViewById(R.id.RateUS);
        Share = findViewById(R.id.Share);

        // Ads, dialogs and click handlers are wired only when a connection exists; otherwise the
        // else branch shows just the retry dialog and the tiles get no listeners.
        if (Constant.isNetworkConnected(MainActivityNI.this)) {
            // Runs before any ad ID is read from SplashActivity's lists, which are indexed by
            // Constant fields such as FBNativeBannerRandom and AdmobBannerRandom.
            Constant.GetRandomFacebookAds();
            Constant.GetRandomAdmobAds();

            NativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);
            // AdTypeSplash "1" selects Facebook and "2" AdMob; a banner is added only when that
            // network's overall status and banner status are both "0". matches with a plain
            // literal compares the whole string, so "0" must be the entire value.
            if (SplashActivity.AdTypeSplash.matches("1")) {
                if (SplashActivity.FBAdsStatusSplash.matches("0")) {
                    if (SplashActivity.FBAdsNativeBannerStatus.matches("0")) {
                    String id = SplashActivity.FBNativeBannerIDList.get(Constant.FBNativeBannerRandom);
                    FacebookAdsHelper.LoadNativeBannerAd(MainActivityNI.this, NativeBannerAdLayout, id);
                    }
                }
            } else if (SplashActivity.AdTypeSplash.matches("2")) {
                if (SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                    if (SplashActivity.AdmobAdsBannerStatus.matches("0")) {
                        // The AdMob banner view is built in code, given the chosen unit ID, added
                        // to the bannerId container and then handed to the helper to load.
                        LinearLayout ad = findViewById(R.id.bannerId);
                        AdView v = new AdView(MainActivityNI.this);
                        String id = SplashActivity.AdmobBannerIDList.get(Constant.AdmobBannerRandom);
                        v.setAdUnitId(id);
                        ad.addView(v);
                        AdmobAdsHelper.loadBanner(MainActivityNI.this, v);

                    }
                }
            }

            // Consent flag: 0, which is also the default when nothing is stored, shows the policy
            // dialog; agreeing stores 1, so the dialog does not appear again while that value
            // stays.
            int p=PrefData.pref.getInt(String.valueOf(PrefData.PolicyST), 0);
            if (p==0){
       final     Dialog policydialog = new Dialog(this);
        // Back presses and outside taps cannot close it, so agreeing is the only way out.
        policydialog.setCancelable(false);
        policydialog.setContentView(R.layout.policy_dialog);
        PolicyTextView=policydialog.findViewById(R.id.PolicyTextView);
         termCheckbox = policydialog.findViewById(R.id.termCheckbox);
           termTextview = policydialog.findViewById(R.id.termTextview);
          agreeButton = policydialog.findViewById(R.id.agreeButton);
          // The policy text is set in code rather than from a string resource.
          PolicyTextView.setText(" Welcome to the Sample Studio Privacy Policy \n" +
                  "\n" +
                  "\n" +
                  "\n" +
                  "        This SERVICE is provided by Sample Studio at no cost and is intended for use as is.\n" +
                  "\n" +
                  "This page is used to inform visitors regarding my policies with the collection, use, and disclosure of Personal Information if anyone decided to use my Service.\n" +
                  "\n" +
                  "If you choose to use my Service, then you agree to the collection and use of information in relation to this policy. The Personal Information that I collect is used for providing and improving the Service. I will not use or share your information with anyone except as described in this Privacy Policy.\n" +
                  "\n" +
                  "Our policy includes information on how you can get and enjoy your free earning. If you are collecting a coin without any violation of our policy, you will definitely earn money and if you collect the coin illegally at that time, we are not responsible for getting a money and your coin can not be returned.\n" +
                  "\n" +
                  "The terms used in this Privacy Policy have the same meanings as in our Terms and Conditions, which is accessible at all apps unless otherwise defined in this Privacy Policy.\n" +
                  "\n" +
                  "1. Information Collection and Use\n" +
                  "\n" +
                  "For a better experience, while using our Service, I may require you to provide us with certain personally identifiable information, including but not limited to No any data collect, no personal information collect. The information that I request will be retained on your device and is not collected by me in any way.\n" +
                  "\n" +
                  "The app does use third party services that may collect information used to identify you.\n" +
                  "\n" +
                  "Link to privacy policy of third party service providers used by the app\n" +
                  "\n" +
                  "Google Play Services\n" +
                  "Facebook\n" +
                  "2. Log Data\n" +
                  "\n" +
                  "I want to inform you that whenever you use my Service, in a case of an error in the app I collect data and information (through third party products) on your phone called Log Data. This Log Data may include information such as your device Internet Protocol (“IP”) address, device name, operating system version, the configuration of the app when utilizing my Service, the time and date of your use of the Service, and other statistics.\n" +
                  "\n" +
                  "3. Cookies\n" +
                  "\n" +
                  "Cookies are files with a small amount of data that are commonly used as anonymous unique identifiers. These are sent to your browser from the websites that you visit and are stored on your device's internal memory.\n" +
                  "\n" +
                  "This Service does not use these “cookies” explicitly. However, the app may use third party code and libraries that use “cookies” to collect information and improve their services. You have the option to either accept or refuse these cookies and know when a cookie is being sent to your device. If you choose to refuse our cookies, you may not be able to use some portions of this Service.\n" +
                  "\n" +
                  "4. Service Providers\n" +
                  "\n" +
                  "I may employ third-party companies and individuals due to the following reasons:\n" +
                  "\n" +
                  "To facilitate our Service;\n" +
                  "To provide the Service on our behalf;\n" +
                  "To perform Service-related services; or\n" +
                  "To assist us in analyzing how our Service is used.\n" +
                  "I want to inform users of this Service that these third parties have access to your Personal Information. The reason is to perform the tasks assigned to them on our behalf. However, they are obligated not to disclose or use the information for any other purpose.\n" +
                  "\n" +
                  "5. Security\n" +
                  "\n" +
                  "I value your trust in providing us your Personal Information, thus we are striving to use commercially acceptable means of protecting it. But remember that no method of transmission over the internet, or method of electronic storage is 100% secure and reliable, and I cannot guarantee its absolute security.\n" +
                  "\n" +
                  "6. Links to Other Sites\n" +
                  "\n" +
                  "This Service may contain links to other sites. If you click on a third-party link, you will be directed to that site. Note that these external sites are not operated by me. Therefore, I strongly advise you to review the Privacy Policy of these websites. I have no control over and assume no responsibility for the content, privacy policies, or practices of any third-party sites or services.\n" +
                  "\n" +
                  "7. Children’s Privacy\n" +
                  "\n" +
                  "These Services do not address anyone under the age of 13. I do not knowingly collect personally identifiable information from children under 13. In the case I discover that a child under 13 has provided me with personal information, I immediately delete this from our servers. If you are a parent or guardian and you are aware that your child has provided us with personal information, please contact me so that I will be able to do necessary actions.\n" +
                  "\n" +
                  "8. Changes to This Privacy Policy\n" +
                  "\n" +
                  "I may update our Privacy Policy from time to time. Thus, you are advised to review this page periodically for any changes. I will notify you of any changes by posting the new Privacy Policy on this page. These changes are effective immediately after they are posted on this page.\n" +
                  "\n" +
                  "9. Contact Us\n" +
                  "\n" +
                  "If you have any questions or suggestions about my Privacy Policy, do not hesitate to contact me at support@samplestudio.example.");
          // A CheckBox toggles itself before this listener runs, so forcing it back to checked
          // means a tick cannot be removed once given.
          termCheckbox.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  termCheckbox.setChecked(true);
              }
          });

          // Tapping the terms label ticks the box as well.
          termTextview.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  termCheckbox.setChecked(true);
              }
          });

          agreeButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Only a ticked box closes the dialog and stores consent; commit writes
                  // synchronously, so the flag is saved before onCreate can run again.
                  if(termCheckbox.isChecked()){
                      policydialog.dismiss();
                      PrefData.editor.putInt(String.valueOf(PrefData.PolicyST),1).commit();

                  }  else {
                      Toast.makeText(MainActivityNI.this, "Accept Term & Condition", Toast.LENGTH_SHORT).show();
                  }

              }
          });


        // show does not block: the code below runs at once, so on a first launch the bonus dialog
        // is also created and shown while the policy dialog is open.
        policydialog.show();
              }


            // Reads the saved address, with "mail" as the default when the key is absent.
            String M = PrefData.pref.getString(PrefData.MAIL, "mail");
            ProfileImageviewNI.setImageResource(R.drawable.logo);
            if (M != "mail") {
                MailTextviewNI.setText(M);
            } else {
                MailTextviewNI.setText("");
            }

            // The day-month-year string changes whenever the calendar day changes, and that change
            // is what makes the bonus daily. The bonus has its own key: the splash keeps the ad
            // rotation's day under "date" in the same file.
            String dt = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            // Getdt is the day the bonus was last offered, "Aa" when none is stored. bonusFlag is
            // 0 after a collection and 1 after a cancel or before any choice.
            String Getdt = PrefData.pref.getString("bonusDate", "Aa");
            int bonusFlag = PrefData.pref.getInt("bonus", 1);
            if (Getdt == "Aa") {
                PrefData.editor.putString("bonusDate", dt);
                PrefData.editor.commit();
            }


            // Created on every online launch but shown only by the branches below; touches outside
            // do not close it.
            bonus_dialog = new Dialog(MainActivityNI.this);
            bonus_dialog.setContentView(R.layout.daily_bonus_dialog);
            bonus_dialog.setCanceledOnTouchOutside(false);
            collectBtn = (Button) bonus_dialog.findViewById(R.id.collectBtn);
            cancelBtn = (Button) bonus_dialog.findViewById(R.id.cancelBtn);


            // Same day: the offer returns only while bonusFlag is 1. Example: collect in the
            // morning (flag 0) and a relaunch that day shows nothing; cancel instead (flag 1) and
            // each relaunch that day shows it again.
            if (Getdt.equals(dt)) {
                if (bonusFlag == 1) {
                    // Both buttons go through IntentActivity, so a bonus tap counts toward the ad
                    // frequency and may show an interstitial before the coins are credited or the
                    // dialog closes; codes 1 and 2 are resolved in ActivityIntent.
                    collectBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentActivity(1);
                        }
                    });
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentActivity(2);
                        }
                    });

                    bonus_dialog.show();
                }

            } else {
                // New day, or first run where Getdt still holds "Aa": today's date is saved and
                // the dialog is shown whatever bonusFlag says. The flag is left as it is, so
                // yesterday's collection (0) does not hide today's offer.
                PrefData.editor.putString("bonusDate", dt);
                PrefData.editor.commit();
                collectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentActivity(1);
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentActivity(2);
                    }
                });

                bonus_dialog.show();
            }


            // Each tile stores its destination in the intent field first, because
            // ActivityIntent(0) reads that field later, possibly from an ad callback.
            SpinLinearLayoutNI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(MainActivityNI.this, SpinActivityNI.class);
                    IntentActivity(0);
                }
            });

            ScratchLinearLayoutNI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(MainActivityNI.this, ScratchCardActivityNI.class);
                    IntentActivity(0);
                }
            });
            LuckySpinLayoutNI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(MainActivityNI.this, LuckySpinActivityNI.class);
                    IntentActivity(0);
                }
            });

            TransactionlayoutNI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(MainActivityNI.this, TransactionActivityNI.class);
                    IntentActivity(0);
                }
            });
            withdrawNI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(MainActivityNI.this, WithdrawActivityNI.class);
                    IntentActivity(0);
                }
            });

            RateUS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            });

            Share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Plain-text share through the system chooser; the message ends with the store
                    // listing built from this app's package name.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "*Spin to Win - Make Money Free Real Cash* is chance to free Earn money at home .\n\n" +
                            "1.Spin to Earn Money. \n" +
                            "2.Scratch Card and Earn Money. \n" +
                            "3. Refer Friend \uD83D\uDC91 Earn Money. \n" +
                            "4. Take Avail of Hot Offer and Collect Coin.\n\n" +
                            " \uD83D\uDC49\uD83C\uDFFB Please Install This App and on \uD83D\uDCF1\n\n" +
                            " Give 5 \uD83C\uDF1F Rating With Review \u2712\n\n\n" +
                            "\uD83D\uDC47\uD83C\uDFFB \uD83D\uDC47\uD83C\uDFFB \uD83D\uDC47\uD83C\uDFFB \uD83D\uDC47\uD83C\uDFFB \n\n" +
                            "https://play.google.com/store/apps/details?id="+ getPackageName()+ "\n \uD83D\uDE4F \uD83D\uDE4F \uD83D\uDE4F");
                    startActivity(Intent.createChooser(sendIntent, "Share Link Using..."));
                }
            });
        } else {

            // No connection: a dialog that cannot be cancelled offers a retry.
            View view = getLayoutInflater().inflate(R.layout.nointernet_dialog,null,false);
            Dialog dialog = new Dialog(this);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            retrye=view.findViewById(R.id.retrye);
            retrye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On success a fresh instance of this activity is started and this one
                    // finished, so onCreate runs again with a connection and sets everything up;
                    // otherwise a red Snackbar with white text reports the failure and the dialog
                    // stays.
                    if (Constant.isNetworkConnected(MainActivityNI.this)){
                        dialog.dismiss();
                        startActivity(new Intent(MainActivityNI.this,MainActivityNI.class));
                        finish();
                    }else{
                        Snackbar snackbar = Snackbar.make(v, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
                        View sbview = snackbar.getView();
                        sbview.setBackgroundResource(R.color.red);
                        TextView textView = sbview.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        snackbar.show();
                    }
                }
            });
            dialog.show();
        }
    }

    // Decides whether an interstitial ad is shown before the requested action runs
    public void IntentActivity(final int i) {
        // Runs first on every call, before FacebookAdsHelper.countValue is tested.
        Constant.CountAdsClick(MainActivityNI.this);

        // An ad is considered only on counts divisible by DelayClickCountSplash, which must not be
        // 0 or the modulo throws ArithmeticException. With a value of 3, counts 1 and 2 run the
        // action at once and count 3 goes on to pick an ad.
        if (FacebookAdsHelper.countValue % SplashActivity.DelayClickCountSplash == 0) {
            // With AdsChangeClickSplash and DelayDayCountSplash both 0 the finer rules below
            // apply; otherwise only AdTypeSplash decides, in the branches at the end.
            if (SplashActivity.AdsChangeClickSplash == 0 && SplashActivity.DelayDayCountSplash == 0) {
                // Per-network mode needs a DelayClickCountSplash of 1 and both network delays of
                // at least 1; the >= 1 tests come first, so the modulo by those delays never
                // divides by 0.
                if (SplashActivity.DelayClickCountSplash == 1 && SplashActivity.FBAdsDelayClickSplash >= 1 && SplashActivity.AdmobAdsDelayClickSplash >= 1) {
                    if (FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0 && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0 && SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                        // Both networks are due on this count. The smaller AdMob delay hands the
                        // click to Facebook if its ads are on; a tie, a smaller Facebook delay or
                        // Facebook ads off go to AdMob. For example, with an AdMob delay of 2, a
                        // Facebook delay of 3 and a count of 6, Facebook is shown.
                        if (SplashActivity.AdmobAdsDelayClickSplash < SplashActivity.FBAdsDelayClickSplash
                                && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0")) {
                            ShowFacebookInterstitialAds(i);

                        } else {
                            ShowAdmobInterstitialAds(i);

                        }
                    } else if (SplashActivity.FBInstAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0 && SplashActivity.FBAdsStatusSplash.matches("0")) {
                        if (SplashActivity.AdmobIntsAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0 && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                            ShowAdmobInterstitialAds(i);

                        } else {
                            ShowFacebookInterstitialAds(i);

                        }
                    } else if (SplashActivity.AdmobIntsAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0 && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                        if (SplashActivity.FBInstAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0 && SplashActivity.FBAdsStatusSplash.matches("0")) {
                            ShowFacebookInterstitialAds(i);

                        } else {
                            ShowAdmobInterstitialAds(i);

                        }
                    } else {
                        ActivityIntent(i);

                    }
                } else if (SplashActivity.AdmobAdsShowClickSplash != 0 && SplashActivity.FBAdsShowClickSplash != 0) {
                    if (SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0") && SplashActivity.CountFBAdsClick <= SplashActivity.FBAdsShowClickSplash && SplashActivity.CountFBAdsClick > 0) {
                        ShowFacebookInterstitialAds(i);
                        SplashActivity.CountFBAdsClick++;
                        if (SplashActivity.CountFBAdsClick > SplashActivity.FBAdsShowClickSplash) {
                            SplashActivity.CountFBAdsClick = 0;
                            SplashActivity.CountAdmobAdsClick = 1;
                        }
                    } else if (SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0") && SplashActivity.CountAdmobAdsClick <= SplashActivity.AdmobAdsShowClickSplash && SplashActivity.CountAdmobAdsClick > 0) {
                        ShowAdmobInterstitialAds(i);
                        SplashActivity.CountAdmobAdsClick++;
                        if (SplashActivity.CountAdmobAdsClick > SplashActivity.AdmobAdsShowClickSplash) {
                            SplashActivity.CountFBAdsClick = 1;
                            SplashActivity.CountAdmobAdsClick = 0;
                        }
                    } else {
                        ActivityIntent(i);
                    }
                } else if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0")) {
                    ShowFacebookInterstitialAds(i);

                } else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                    ShowAdmobInterstitialAds(i);

                } else {
                    ActivityIntent(i);

                }
            } else if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0")) {
                ShowFacebookInterstitialAds(i);

            } else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                ShowAdmobInterstitialAds(i);

            } else {
                ActivityIntent(i);

            }
        } else {
            // Counts between ad slots run the action directly.
            ActivityIntent(i);

        }
    }

    /**
     * Loads a fresh AdMob interstitial and shows it as soon as it loads; the action waits for
     * onAdClosed, or runs at once when loading fails or the ad is not ready.
     */
    private void ShowAdmobInterstitialAds(final int i) {
        String id = SplashActivity.AdmobInstIDList.get(Constant.AdmobInstRandom);
        mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(MainActivityNI.this, id);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The loading dialog covers the wait, and every callback that ends the wait dismisses
        // Constant.ad_load_dialoog.
        Constant.AdsLoadingDialog(MainActivityNI.this);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The impression is recorded only once the ad is closed, and only then does the
                // action run.
                Constant.ad_load_dialoog.dismiss();
                mInterstitialAd = null;
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                ActivityIntent(i);
            }

            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();
                    Constant.ad_load_dialoog.dismiss();

                } else {
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    ActivityIntent(i);

                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load still lets the user through: the failure is recorded and the
                // action runs right away.
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                Constant.ad_load_dialoog.dismiss();
                ActivityIntent(i);
            }

            @Override
            public void onAdClicked() {
                // Clicks are only counted; the action still waits for onAdClosed.
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsClick);
            }
        });

    }

    /**
     * Facebook counterpart of ShowAdmobInterstitialAds with the same flow: load, cover with the
     * loading dialog, show on load, and run the action on dismissal or error.
     */
    private void ShowFacebookInterstitialAds(final int i) {
        String id = SplashActivity.FBInstIDList.get(Constant.FBInstRandom);
        interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(MainActivityNI.this, id);
        interstitialAd.loadAd();
        Constant.AdsLoadingDialog(MainActivityNI.this);

        FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The ad is destroyed to release its resources before the field is cleared; the
                // action runs after the impression is recorded.
                interstitialAd.destroy();
                interstitialAd = null;
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                ActivityIntent(i);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // The null check covers an error arriving after the field was already cleared.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                Constant.ad_load_dialoog.dismiss();
                ActivityIntent(i);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only a ready ad is shown; anything else is recorded as a failure and the action
                // runs.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    Constant.ad_load_dialoog.dismiss();
                } else {
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    ActivityIntent(i);

                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsClick);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
            }
        });

    }

    /**
     * Dispatches the deferred action: 0 starts the screen stored in intent, 1 collects the bonus
     * and 2 dismisses it, while any other value does nothing. IntentActivity and every ad callback
     * end here.
     */
    public void ActivityIntent(int i) {

        if (i == 0) {
            startActivity(intent);
        } else if (i == 1) {
            BonusCollectClick();
        } else if (i == 2) {
            BonusCancelClick();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Passes the database and coin label to Constant.setTotalCoins on every resume, including
        // the return from a screen this activity started.
        Constant.setTotalCoins(database, total_spinNI);
        // Marks the user live one second after resume and not live one second after pause, so the
        // reports keep the order of the resume and pause.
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
     * Sets bonusFlag to 0 so the dialog stays hidden for the rest of the day, records a "Daily
     * Bonus" transaction of bonuscoin, refreshes the coin label, confirms with a green Snackbar
     * and closes the dialog.
     */
    public void BonusCollectClick(){
        PrefData.editor.putInt("bonus", 0);
        PrefData.editor.commit();
        database.insert_trns("Daily Bonus", bonuscoin);
        Constant.setTotalCoins(database, total_spinNI);
        Snackbar snackbar = Snackbar.make(rootView, "Congrats You Collected " + bonuscoin + " Coin", Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        view.setBackgroundResource(R.color.success);
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();

        bonus_dialog.dismiss();
    }

    /**
     * Sets the flag to 1, which keeps the offer open: the dialog comes back on the next launch the
     * same day.
     */
    public void BonusCancelClick(){
        PrefData.editor.putInt("bonus", 1);
        PrefData.editor.commit();
        bonus_dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish closes this activity.
        super.onBackPressed();
        finish();
    }
}
