/*
 * Shows the user's coin total and a list of transaction records, together with a banner ad and, on
 * leaving, a possible interstitial ad. onCreate first checks the network: when connected, it picks
 * a Facebook or Admob banner from the static settings in SplashActivity, fills coinDataList
 * through Constant.dispaly and binds it to a RecyclerView; when offline, it shows a retry dialog
 * that restarts the activity. The back button goes through IntentActivity, which counts the click
 * and either finishes at once or loads an Admob or Facebook interstitial. The ad callbacks for
 * failure, error and dismissal all end in ActivityIntent, which finishes. onResume and onPause
 * each report live-user state after a 1000 ms delay.
 */
package com.pay.sae;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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

import java.util.ArrayList;
import java.util.List;

public class TransactionActivityNI extends AppCompatActivity {

    private TextView TotalCoin;
    /**
     * Static and shared. Constant.dispaly is given this list to fill, and CoinAdapter reads it by
     * position on every bind and for its item count.
     */
    public static List<TransactionData> coinDataList = new ArrayList<>();
    private RecyclerView transectionRecyclerView;
    /**
     * Built when the field is initialised, with this activity as its argument. onCreate passes it
     * to Constant.setTotalCoins to show the total.
     */
    final Database database = new Database(this);

    /**
     * Kept in a field so the listener callbacks can check it and clear it after the ad closes.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;


    private ImageView back;
    private Button retrye;
    private TextView emptytxt;



    private NativeAdLayout NativeBannerAdLayout;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_n_i);
        // Full-screen flags are applied after the layout is set, so the window hides the status
        // bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TotalCoin = findViewById(R.id.TotalCoin);
        back = findViewById(R.id.back);

        // Only when connected are the ads, the list and the back-button listener set up. Offline,
        // the only thing shown is the retry dialog.
        if (Constant.isNetworkConnected(this)) {

            //Facebook Ads
            Constant.GetRandomFacebookAds();
            // Both random helpers run before the ID lists below are indexed with Constant's random
            // fields.
            Constant.GetRandomAdmobAds();
            NativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);
            // AdTypeSplash "1" leads to a Facebook native banner and "2" to an Admob banner. Each
            // status string must equal "0" for its banner to load; any other value loads no
            // banner.
            if (SplashActivity.AdTypeSplash.matches("1")) {
                if (SplashActivity.FBAdsStatusSplash.matches("0")) {
                    if (SplashActivity.FBAdsNativeBannerStatus.matches("0")) {
                        FacebookAdsHelper.LoadNativeBannerAd(this, NativeBannerAdLayout, SplashActivity.FBNativeBannerIDList.get(Constant.FBNativeBannerRandom));
                    }
                }
            } else if (SplashActivity.AdTypeSplash.matches("2")) {
                if (SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                    //Admob Ads
                    if (SplashActivity.AdmobAdsBannerStatus.matches("0")) {
                        LinearLayout banner_container = this.findViewById(R.id.bannerId);
                        // The AdView is created in code and gets its unit ID and container before
                        // AdmobAdsHelper.loadBanner is called.
                        AdView mAdView = new AdView(this);
                        mAdView.setAdUnitId(SplashActivity.AdmobBannerIDList.get(Constant.AdmobBannerRandom));
                        banner_container.addView(mAdView);
                        AdmobAdsHelper.loadBanner(this, mAdView);
                    }
                }
            }



            // The total is set and the list is filled before the empty check below, which reads
            // the list's size.
            Constant.setTotalCoins(database, TotalCoin);
            Constant.dispaly(this, coinDataList);
            transectionRecyclerView = findViewById(R.id.trans_recycle);
            emptytxt = findViewById(R.id.emptytxt);

            // Decided once here. An empty list shows the empty-text view in place of the
            // RecyclerView, and nothing here changes this later.
            if (coinDataList.size() == 0) {
                emptytxt.setVisibility(View.VISIBLE);
                transectionRecyclerView.setVisibility(View.GONE);
            } else {
                emptytxt.setVisibility(View.GONE);
                transectionRecyclerView.setVisibility(View.VISIBLE);
            }

            CoinAdapter coinAdapter = new CoinAdapter();
            LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            transectionRecyclerView.setLayoutManager(mLayoutManager1);
            transectionRecyclerView.setAdapter(coinAdapter);
            coinAdapter.notifyDataSetChanged();


            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The 0 is passed through to ActivityIntent, which only finishes.
                    IntentActivity(0);
                }
            });
        }else {
            // The view is inflated with no parent because the Dialog becomes its container through
            // setContentView.
            View view = getLayoutInflater().inflate(R.layout.nointernet_dialog, null, false);
            Dialog alertDialog = new Dialog(this);
            alertDialog.setContentView(view);
            alertDialog.setCancelable(true);
            retrye = view.findViewById(R.id.retrye);

            retrye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the connection again. On success it starts a new instance of this
                    // activity, which runs onCreate with the network available, and finishes this
                    // one so only one copy stays on the back stack.
                    if (Constant.isNetworkConnected(TransactionActivityNI.this)) {
                        alertDialog.dismiss();
                        startActivity(new Intent(TransactionActivityNI.this, TransactionActivityNI.class));
                        finish();
                    } else {
                        // The Snackbar is anchored on the clicked retry button inside the dialog,
                        // not on the activity's layout.
                        Snackbar snackbar = Snackbar.make(view, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundResource(R.color.red);
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        snackbar.show();
                    }

                }
            });

            alertDialog.show();
        }



    }



    /**
     * Has no list of its own: it reads the static coinDataList each time, so its count and its
     * rows follow whatever that list holds.
     */
    private class CoinAdapter extends RecyclerView.Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = getLayoutInflater().inflate(R.layout.transaction_data_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            // The bounce animation is set again on every bind, so a recycled row animates each
            // time it scrolls back into view.
            Animation animation = AnimationUtils.loadAnimation(TransactionActivityNI.this, R.anim.bounse);
            viewHolder.itemView.setAnimation(animation);
            // The ID is shown with a trailing period, so an ID of 3 is shown as "3.".
            viewHolder.idTextview.setText(coinDataList.get(i).getId() + ".");
            viewHolder.cartTextview.setText(coinDataList.get(i).getMainCart());
            viewHolder.amountTextview.setText(coinDataList.get(i).getAmount());
            viewHolder.dateTextview.setText(coinDataList.get(i).getDate());
            viewHolder.timeTextview.setText(coinDataList.get(i).getTime());
            // Glide loads the same dollar drawable into every row.
            Glide.with(TransactionActivityNI.this).load(R.drawable.dollar).into(viewHolder.coin);
        }

        @Override
        public int getItemCount() {
            return coinDataList.size();
        }
    }

    /**
     * Looks up the row's views once per inflated row, so binds reuse them without calling
     * findViewById again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView idTextview;
        private final TextView cartTextview;
        private final TextView amountTextview;
        private final TextView dateTextview;
        private final TextView timeTextview;

        ImageView coin;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coin = itemView.findViewById(R.id.img);

            idTextview = itemView.findViewById(R.id.idTextview);
            cartTextview = itemView.findViewById(R.id.cartTextview);
            amountTextview = itemView.findViewById(R.id.amountTextview);
            dateTextview = itemView.findViewById(R.id.dateTextview);
            timeTextview = itemView.findViewById(R.id.timeTextview);

        }
    }






    // Decides, from the click counters and ad settings, whether to show an interstitial before leaving
    public void IntentActivity(int val) {
        // Runs before the checks below, which read FacebookAdsHelper.countValue.
        Constant.CountAdsClick(this);
        // Only a count that is a multiple of DelayClickCountSplash can lead to an ad. With 3,
        // clicks 3, 6 and 9 go on, and the others finish directly. A DelayClickCountSplash of 0
        // makes the modulo throw ArithmeticException.
        if (FacebookAdsHelper.countValue % SplashActivity.DelayClickCountSplash == 0) {

            // The per-provider click rules apply only when both AdsChangeClickSplash and
            // DelayDayCountSplash are 0. Otherwise the choice falls to AdTypeSplash in the outer
            // else-if branches.
            if (SplashActivity.AdsChangeClickSplash == 0 && SplashActivity.DelayDayCountSplash == 0) {
                // This branch requires both per-provider delays to be at least 1, so the modulo
                // operations inside it never divide by zero.
                if (SplashActivity.DelayClickCountSplash == 1 && SplashActivity.FBAdsDelayClickSplash >= 1 && SplashActivity.AdmobAdsDelayClickSplash >= 1) {

                    if ((FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0) && (FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0) && SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                        // When both providers are due, a smaller Admob delay picks Facebook if its
                        // ads are on. For example, Admob 2 and Facebook 3 at count 6 gives
                        // Facebook. Equal delays pick Admob.
                        if (SplashActivity.AdmobAdsDelayClickSplash < SplashActivity.FBAdsDelayClickSplash
                                && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0")) {
                            ShowFacebookInterstitialAds(val);
                        } else {
                            ShowAdmobInterstitialAds(val);
                        }

                    } else if (SplashActivity.FBInstAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0 && SplashActivity.FBAdsStatusSplash.matches("0")) {
                        if (SplashActivity.AdmobIntsAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0 && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                            ShowAdmobInterstitialAds(val);
                        } else {
                            ShowFacebookInterstitialAds(val);
                        }
                    } else if (SplashActivity.AdmobIntsAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0 && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                        if (SplashActivity.FBInstAdsStatus.matches("0") && FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0 && SplashActivity.FBAdsStatusSplash.matches("0")) {
                            ShowFacebookInterstitialAds(val);
                        } else {
                            ShowAdmobInterstitialAds(val);
                        }
                    } else {
                        ActivityIntent(val);
                    }

                } else if (SplashActivity.AdmobAdsShowClickSplash != 0 && SplashActivity.FBAdsShowClickSplash != 0) {
                    if (SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0") && SplashActivity.CountFBAdsClick <= SplashActivity.FBAdsShowClickSplash && SplashActivity.CountFBAdsClick > 0) {
                        ShowFacebookInterstitialAds(val);
                        // The counter moves as soon as the load starts, whatever the load's
                        // outcome. With FBAdsShowClickSplash 2 and the counter starting at 1: the
                        // first ad raises it to 2, and the second raises it to 3. Since 3 is
                        // greater than 2, the Facebook counter is set to 0 and the Admob counter
                        // to 1, so Admob takes the next turn.
                        SplashActivity.CountFBAdsClick++;
                        if (SplashActivity.CountFBAdsClick > SplashActivity.FBAdsShowClickSplash) {
                            SplashActivity.CountFBAdsClick = 0;
                            SplashActivity.CountAdmobAdsClick = 1;
                        }
                    } else if (SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0") && SplashActivity.CountAdmobAdsClick <= SplashActivity.AdmobAdsShowClickSplash && SplashActivity.CountAdmobAdsClick > 0) {
                        ShowAdmobInterstitialAds(val);
                        SplashActivity.CountAdmobAdsClick++;
                        // Mirrors the Facebook case. Once past its quota, Admob hands the turn
                        // back by setting the Facebook counter to 1 and its own to 0.
                        if (SplashActivity.CountAdmobAdsClick > SplashActivity.AdmobAdsShowClickSplash) {
                            SplashActivity.CountFBAdsClick = 1;
                            SplashActivity.CountAdmobAdsClick = 0;
                        }
                    } else {
                        // When neither counter is positive and within its quota, or the enabled ad
                        // is off, no ad is shown and the activity finishes.
                        ActivityIntent(val);
                    }

                } else if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0")) {
                    ShowFacebookInterstitialAds(val);
                } else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                    ShowAdmobInterstitialAds(val);
                } else {
                    ActivityIntent(val);
                }
            } else if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0")) {
                ShowFacebookInterstitialAds(val);
            } else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                ShowAdmobInterstitialAds(val);
            } else {
                ActivityIntent(val);
            }
        } else {
            // A click count that is not a multiple of DelayClickCountSplash leaves without an ad.
            ActivityIntent(val);
        }
    }



    //Admob InterstitialAds

    private void ShowAdmobInterstitialAds(int val) {
        // Builds a new interstitial on each call, with the unit ID chosen by the
        // Constant.AdmobInstRandom index. The loading dialog is shown while the ad loads.
        mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(TransactionActivityNI.this, SplashActivity.AdmobInstIDList.get(Constant.AdmobInstRandom));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        Constant.AdsLoadingDialog(TransactionActivityNI.this);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reports an impression and then finishes the activity. An ad that is shown
                // reaches this step only when the user closes it.
                Constant.ad_load_dialoog.dismiss();
                mInterstitialAd = null;
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                ActivityIntent(val);
            }

            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();
                    Constant.ad_load_dialoog.dismiss();
                } else {
                    // A load callback without a ready ad is counted as a failure and finishes at
                    // once, so the user is not left behind the loading dialog.
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    ActivityIntent(val);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                Constant.ad_load_dialoog.dismiss();
                ActivityIntent(val);
            }

            @Override
            public void onAdClicked() {
                // Only records the click. Leaving the screen still waits for onAdClosed.
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsClick);
            }
        });
    }

    private void ShowFacebookInterstitialAds(int val) {
        // Loads a new Facebook interstitial with the ID chosen by Constant.FBInstRandom. The
        // listener is built below and handed with the ad to
        // FacebookAdsHelper.setFacebokInterstitialAD at the end.
        interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(TransactionActivityNI.this, SplashActivity.FBInstIDList.get(Constant.FBInstRandom));
        interstitialAd.loadAd();
        Constant.AdsLoadingDialog(TransactionActivityNI.this);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The ad is destroyed and cleared before the impression is reported and the
                // activity finishes. The loading dialog was already dismissed in onAdLoaded when
                // the ad was shown.
                interstitialAd.destroy();
                interstitialAd = null;
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                ActivityIntent(val);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Guarded because the field may already have been cleared.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                Constant.ad_load_dialoog.dismiss();
                ActivityIntent(val);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    Constant.ad_load_dialoog.dismiss();
                } else {
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    ActivityIntent(val);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsClick);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, interstitialAdListener);
    }

    /**
     * The argument is ignored. Every ad path, and the no-ad path, ends here by finishing the
     * activity.
     */
    public void ActivityIntent(int val) {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The Handler is bound to the main looper, and the delayed report runs even if the
        // activity has finished in the meantime.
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
        // The same 1000 ms as in onResume, so the reports keep the order of the resume and pause.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reports the user as no longer live, the counterpart of the true sent in
                // onResume.
                Constant.CalculateLiveUser(Constant.UserParentChildName, Constant.LiveUser, false);
            }
        }, 1000);
    }
}
