/*
 * Shows the stored coin balance, converts it to a payout amount at 100 coins per unit, and lets
 * the user file a withdrawal through one of three forms (paytmcard, bankcard, paypalcard). All
 * three forms share the float tamt. onCreate reads the balance once into tspin. Each form's coin
 * watcher recomputes tamt from its own field, and each form's button checks tamt and the form's
 * inputs, rewrites the stored balance through Database and opens a confirmation dialog. The back
 * arrow and the dialog's home button go through IntentActivity, which may show a Facebook or Admob
 * interstitial before ActivityIntent finishes the activity. Without a network, only a retry dialog
 * is built and no form listeners are attached.
 */
package com.pay.sae;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.sdsmdg.tastytoast.TastyToast;

/**
 * Screen that turns coins into a withdrawal request; all work happens in onCreate's listeners, and
 * leaving the screen goes through the ad logic in IntentActivity.
 */
public class WithdrawActivityNI extends AppCompatActivity {

    /**
     * total_spin holds the coin balance as text and is the source every form's coin field is reset
     * from; amount, bankamount and paypalamount each show tamt for their own form.
     */
    private TextView total_spin,total_rupee,amount,bankamount,paypalamount;
    private ImageView back;
    private LinearLayout paytm,bank,paypal,paytmcard,bankcard,paypalcard;
    /**
     * coin, bankcoin and paypalcoin are the three coin inputs; each has its own watcher that
     * rewrites tamt, while the remaining fields are only checked for emptiness or length by the
     * withdraw buttons.
     */
    private EditText coin,mobileno,bankcoin,bankmobileno,bankname,ptmname,ifsccode,branch,paypalcoin,paypalname,paypalid;
    private Button btnwptm,btnwbnk,btnwpaypal,home,retrye;
    /**
     * coin1 is written by both the coin and the paypalcoin watchers and by their two buttons, so
     * it holds whichever of those fields was read last; bankcoin1 is used only by the bank form.
     */
    private String coin1,bankcoin1;
    /**
     * Shared payout amount, in units of 100 coins, used by all three forms and by all three
     * withdraw buttons as the gate at 250; it is always set from an int division, so it holds
     * whole numbers only.
     */
    private float tamt;
    private NativeAdLayout NativeBannerAdLayout;

    /**
     * One Database instance used for the initial balance display and for the balance rewrite done
     * by each withdraw button.
     */
    final Database database = new Database( this);
    /**
     * Admob interstitial created in ShowAdmobInterstitialAds and set to null once the ad is
     * closed.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Facebook interstitial created in ShowFacebookInterstitialAds and destroyed and set to null
     * on dismissal or error.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_n_i);
        // Hides the status bar for this screen; it is applied after setContentView but before any
        // view lookups.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        total_spin = findViewById(R.id.total_spin);
        total_rupee = findViewById(R.id.total_rupee);
        back = findViewById(R.id.back);
        paytm = findViewById(R.id.paytm);
        bank = findViewById(R.id.bank);
        paypal = findViewById(R.id.paypal);
        paytmcard = findViewById(R.id.paytmcard);
        coin = findViewById(R.id.coin);
        amount = findViewById(R.id.amount);
        mobileno = findViewById(R.id.mobileno);
        btnwptm = findViewById(R.id.btnwptm);
        bankcard = findViewById(R.id.bankcard);
        btnwbnk = findViewById(R.id.btnwbnk);
        bankcoin = findViewById(R.id.bankcoin);
        bankamount = findViewById(R.id.bankamount);
        bankmobileno = findViewById(R.id.bankmobileno) ;
        bankname = findViewById(R.id.bankname);
        ptmname = findViewById(R.id.ptmname);
        ifsccode = findViewById(R.id.ifsccode);
        branch = findViewById(R.id.branch);
        paypalcard = findViewById(R.id.paypalcard);
        paypalcoin = findViewById(R.id.paypalcoin);
        paypalamount = findViewById(R.id.paypalamount);
        paypalname = findViewById(R.id.paypalname);
        paypalid = findViewById(R.id.paypalid);
        btnwpaypal = findViewById(R.id.btnwpaypal);


        //============ Set Total Coins======================
        Constant.setTotalCoins(database, total_spin);

        //===================Internet Connection============================
        if (Constant.isNetworkConnected(this)) {

            //============ GetRandomFacebookAds =====================
            Constant.GetRandomFacebookAds();

            //============ GetRandomAdmobAds =====================
            Constant.GetRandomAdmobAds();

            //============Facebook or Admob Banner Ads ===========================
            NativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);
            // AdTypeSplash picks the banner network: "1" for a Facebook native banner, "2" for an
            // Admob banner. The status strings must equal "0" for the banner to load, and any
            // other value leaves the banner slot empty.
            if (SplashActivity.AdTypeSplash.matches("1")) {
                if (SplashActivity.FBAdsStatusSplash.matches("0")) {
                    if (SplashActivity.FBAdsNativeBannerStatus.matches("0")) {
                        // The list index comes from Constant, read after the GetRandomFacebookAds
                        // call above.
                        FacebookAdsHelper.LoadNativeBannerAd(this, NativeBannerAdLayout,
                                SplashActivity.FBNativeBannerIDList.get(Constant.FBNativeBannerRandom));
                    }
                }
            } else if (SplashActivity.AdTypeSplash.matches("2")) {
                if (SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                    if (SplashActivity.AdmobAdsBannerStatus.matches("0")) {
                        // The Admob banner is created in code, given its unit id from
                        // AdmobBannerIDList, and added to the bannerId container before
                        // AdmobAdsHelper loads it.
                        LinearLayout bannerLayout = findViewById(R.id.bannerId);
                        AdView adView = new AdView(this);
                        adView.setAdUnitId(SplashActivity.AdmobBannerIDList.get(Constant.AdmobBannerRandom));
                        bannerLayout.addView(adView);
                        AdmobAdsHelper.loadBanner(this, adView);
                    }
                }
            }

            // tspin is the balance at the time this screen opened. It is final, so the watchers
            // and buttons below compare against this snapshot, not the live label. The label must
            // hold a plain integer for parseInt to succeed.
            final int tspin = Integer.parseInt(total_spin.getText().toString());
            // Integer division happens before the float assignment, so fractions are dropped:
            // 25099 coins gives 250, 24999 gives 249.
            tamt = tspin/100;
            // These setText calls run before the watchers below are attached, so they do not
            // trigger a recomputation.
            coin.setText(total_spin.getText().toString());
            bankcoin.setText(total_spin.getText().toString());
            paypalcoin.setText(total_spin.getText().toString());
            // 250 units, that is 25000 coins, is the threshold: below it every amount label gets
            // the below-limit color, at or above it the at-limit color.
            if(tamt < 250) {
                total_rupee.setText(""+tamt);
                amount.setText(""+tamt);
                bankamount.setText(""+tamt);
                paypalamount.setText(""+tamt);
                total_rupee.setTextColor(Color.parseColor("#D61919"));
                amount.setTextColor(Color.parseColor("#D61919"));
                bankamount.setTextColor(Color.parseColor("#D61919"));
                paypalamount.setTextColor(Color.parseColor("#D61919"));
            }
            else {
                total_rupee.setText(""+tamt);
                amount.setText(""+tamt);
                bankamount.setText(""+tamt);
                paypalamount.setText(""+tamt);
                total_rupee.setTextColor(Color.parseColor("#388E3C"));
                amount.setTextColor(Color.parseColor("#388E3C"));
                bankamount.setTextColor(Color.parseColor("#388E3C"));
                paypalamount.setTextColor(Color.parseColor("#388E3C"));
            }

            // Leaving through the back arrow goes through IntentActivity, so it can show an
            // interstitial before finishing.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentActivity(0);
                }
            });


            // Only afterTextChanged does any work; the other two callbacks are required by
            // TextWatcher and left empty.
            coin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty or non-numeric text makes parseInt throw, and the catch keeps tamt and
                    // the label at their previous values. A number above the starting balance
                    // shows a toast and sets tamt to 0, so no withdraw button lets it through.
                    try {
                        coin1 = coin.getText().toString();
                        // The text is parsed twice, once for the balance check and once for the
                        // value stored in coins. Both parses can throw on empty or non-numeric
                        // input, and the catch below absorbs that.
                        if(Integer.parseInt(coin.getText().toString()) <= tspin) {

                            int coins = Integer.parseInt(coin1);
                            // For example, typing 26000 with tspin 30050 gives tamt 260 and the
                            // at-limit color; typing 12000 gives 120 and the below-limit color.
                            tamt = coins/100;
                            if(tamt < 250) {
                                amount.setText(""+tamt);
                                amount.setTextColor(Color.parseColor("#D61919"));
                            }
                            else {
                                amount.setText(""+tamt);
                                amount.setTextColor(Color.parseColor("#388E3C"));
                            }
                        }
                        else {
                            tamt = 0;
                            TastyToast.makeText(WithdrawActivityNI.this, "Insufficient Coin for Withdraw Money.", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }

                    } catch (Exception e) {
                    }
                }
            });

            // Selecting this tab shows only paytmcard, highlights its tab and resets coin to the
            // full balance. That setText fires the coin watcher, so tamt is recomputed to
            // tspin/100 before the lines below read it.
            paytm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankcard.setVisibility(View.GONE);
                    paypalcard.setVisibility(View.GONE);
                    paytmcard.setVisibility(View.VISIBLE);
                    paytm.setBackgroundColor(Color.parseColor("#43A047"));
                    bank.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    paypal.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    coin.setText(total_spin.getText().toString());
                    // tamt here already reflects the full balance set by the watcher, so this
                    // repeats what the watcher wrote to amount.
                    if(tamt < 250) {
                        amount.setText(""+tamt);
                        amount.setTextColor(Color.parseColor("#D61919"));
                    }
                    else {
                        amount.setText(""+tamt);
                        amount.setTextColor(Color.parseColor("#388E3C"));
                    }
                }
            });

            // Withdraw button for the paytmcard form; the checks run in order and only the first
            // failing field gets an error.
            btnwptm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    coin1 =coin.getText().toString();
                    String mobileno1 =mobileno.getText().toString();
                    String ptmname1 =ptmname.getText().toString();

                    // tamt is whatever the most recent watcher computed. For example, with a
                    // balance of 30050 and the coin field edited to 20000, tamt is 200 and the
                    // toast below is shown instead of any field check.
                    if(tamt >= 250) {
                        // An empty coin field is caught here even though tamt may still be 250 or
                        // more from the last value that parsed.
                        if(coin1.isEmpty()) {
                            coin.setError("Enter Coin");
                        }
                        else if(mobileno1.isEmpty()) {
                            mobileno.setError("Enter Mobile Number");
                        }
                        else if(mobileno1.length() != 10) {
                            mobileno.setError("Invalid Mobile Number");
                        }
                        else if(ptmname1.isEmpty()) {
                            ptmname.setError("Enter Your Name");
                        }
                        else  {
                            // The tables are dropped, the coins beyond the tamt hundreds paid out are
                            // stored again, and the balance display refreshed before the confirmation
                            // dialog is built.
                            database.drop_tables();
                            // For example, with tspin 30050 and tamt 260, 100*260 = 26000 and 4050
                            // coins are stored as the new balance. With tamt 300 from the full
                            // 30000-coin balance, nothing is stored.
                            if (tspin > 100 * (int) tamt) {
                                database.insert_trns("Balance", tspin - 100 * (int) tamt);
                            }
                            // The label now shows the rewritten balance, but tspin keeps the value
                            // read in onCreate.
                            Constant.setTotalCoins(database, total_spin);

                            // The dialog layout is inflated with no parent, and the same inflate,
                            // dialog and home wiring is repeated in each withdraw button.
                            View mView = getLayoutInflater().inflate(R.layout.payment_dialog, null, false);
                            final Dialog dialog1 = new Dialog(WithdrawActivityNI.this);
                            dialog1.setContentView(mView);
                            // Back presses and outside taps cannot close the dialog, so the home
                            // button is the only way out.
                            dialog1.setCancelable(false);

                            home = mView.findViewById(R.id.home);
                            // Dismisses the dialog before IntentActivity, which may show an
                            // interstitial and then finishes this activity.
                            home.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                    IntentActivity(0);
                                }
                            });
                            dialog1.show();
                        }
                    }
                    else {
                       // Reached when tamt is under 250, including after an over-balance entry set
                       // it to 0.
                       TastyToast.makeText(WithdrawActivityNI.this, "You Doesn't Reached Withdrawal Limit.", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    }
                }
            });


            // Same parsing, balance check and color rules as the coin watcher, applied to
            // paypalcoin and paypalamount.
            paypalcoin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // Writes the same coin1 field as the coin watcher.
                        coin1 = paypalcoin.getText().toString();
                        if(Integer.parseInt(paypalcoin.getText().toString()) <= tspin) {
                            int coins = Integer.parseInt(coin1);
                            tamt = coins/100;
                            if(tamt < 250) {
                                paypalamount.setText(""+tamt);
                                paypalamount.setTextColor(Color.parseColor("#D61919"));
                            }
                            else {
                                paypalamount.setText(""+tamt);
                                paypalamount.setTextColor(Color.parseColor("#388E3C"));
                            }
                        }
                        else {
                            tamt = 0;
                            TastyToast.makeText(WithdrawActivityNI.this, "Insufficient Coin for Withdraw Money.", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }

                    } catch (Exception e) {
                    }

                }
            });

            // Shows only paypalcard, highlights its tab, and resets paypalcoin to the full
            // balance. That fires the paypalcoin watcher and resets tamt to tspin/100.
            paypal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankcard.setVisibility(View.GONE);
                    paypalcard.setVisibility(View.VISIBLE);
                    paytmcard.setVisibility(View.GONE);
                    paytm.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    bank.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    paypal.setBackgroundColor(Color.parseColor("#43A047"));
                    paypalcoin.setText(total_spin.getText().toString());
                    if(tamt < 250) {
                        paypalamount.setText(""+tamt);
                        paypalamount.setTextColor(Color.parseColor("#D61919"));
                    }
                    else {
                        paypalamount.setText(""+tamt);
                        paypalamount.setTextColor(Color.parseColor("#388E3C"));
                    }
                }
            });

            // Withdraw button for the paypalcard form. It checks coins, name and id in that order,
            // with no length rule on any of them.
            btnwpaypal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    coin1 =paypalcoin.getText().toString();
                    String paypalname1 =paypalname.getText().toString();
                    String paypalid1 =paypalid.getText().toString();

                    // Same gate as the other forms: 250 units, or 25000 coins, read from the
                    // shared tamt.
                    if(tamt >= 250) {
                        if(coin1.isEmpty()) {
                            paypalcoin.setError("Enter Coin");
                        }
                        else if(paypalname1.isEmpty()) {
                            paypalname.setError("Enter Paypal Name");
                        }
                        else if(paypalid1.isEmpty()) {
                            paypalid.setError("Enter Paypal ID");
                        }
                        else  {
                            // Same balance rewrite as the paytmcard form: the tables are cleared,
                            // and only the coins left over beyond 100 times tamt are inserted
                            // again.
                            database.drop_tables();
                            if (tspin > 100 * (int) tamt) {
                                database.insert_trns("Balance", tspin - 100 * (int) tamt);
                            }
                            Constant.setTotalCoins(database, total_spin);
                            View mView = getLayoutInflater().inflate(R.layout.payment_dialog, null, false);
                            final Dialog dialog1 = new Dialog(WithdrawActivityNI.this);
                            dialog1.setContentView(mView);
                            dialog1.setCancelable(false);

                            home = mView.findViewById(R.id.home);
                            home.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                    IntentActivity(0);
                                }
                            });
                            dialog1.show();

                        }
                    }
                    else {
                        TastyToast.makeText(WithdrawActivityNI.this, "You Doesn't Reached Withdrawal Limit.", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    }

                }
            });


            // Same rules as the coin watcher, but it writes bankcoin1 and bankamount, so the paytm
            // and paypal coin1 field is left alone.
            bankcoin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        bankcoin1 = bankcoin.getText().toString();
                        if(Integer.parseInt(bankcoin.getText().toString()) <= tspin) {
                            int coins = Integer.parseInt(bankcoin1);
                            tamt = coins/100;
                            if(tamt < 250) {
                                bankamount.setText(""+tamt);
                                bankamount.setTextColor(Color.parseColor("#D61919"));
                            }
                            else {
                                bankamount.setText(""+tamt);
                                bankamount.setTextColor(Color.parseColor("#388E3C"));
                            }
                        }
                        else {
                            tamt = 0;
                            TastyToast.makeText(WithdrawActivityNI.this, "Insufficient Coin for Withdraw Money.", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }


                    } catch (Exception e) {
                    }

                }
            });

            // Shows only bankcard, highlights its tab, and resets bankcoin to the full balance,
            // which fires the bank watcher and resets tamt.
            bank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    paytmcard.setVisibility(View.GONE);
                    bankcard.setVisibility(View.VISIBLE);
                    paypalcard.setVisibility(View.GONE);
                    bank.setBackgroundColor(Color.parseColor("#43A047"));
                    paytm.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    paypal.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    bankcoin.setText(total_spin.getText().toString());
                    if(tamt < 250) {
                        bankamount.setText(""+tamt);
                        bankamount.setTextColor(Color.parseColor("#D61919"));
                    }
                    else {
                        bankamount.setText(""+tamt);
                        bankamount.setTextColor(Color.parseColor("#388E3C"));
                    }
                }
            });

            // Withdraw button for the bankcard form. It checks coins, mobile number (presence,
            // then exactly 10 characters), bank name, IFSC code and branch, in that order.
            btnwbnk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    bankcoin1 =bankcoin.getText().toString();
                    String bankname1 =bankname.getText().toString();
                    String ifsccode1 =ifsccode.getText().toString();
                    String branch1 =branch.getText().toString();
                    String bankmobileno1 =bankmobileno.getText().toString();

                    // tamt may have been last set by this form's watcher or by a tab switch;
                    // either way it is the value tested here.
                    if(tamt >= 250) {
                        if(bankcoin1.isEmpty()) {
                            bankcoin.setError("Enter Coin");
                        }
                        else if(bankmobileno1.isEmpty()) {
                            bankmobileno.setError("Enter Mobile Number");
                        }
                        else if(bankmobileno1.length() != 10) {
                            bankmobileno.setError("Invalid Mobile Number");
                        }
                        else if(bankname1.isEmpty()) {
                            bankname.setError("Enter Bank Name");
                        }
                        else if(ifsccode1.isEmpty()) {
                            ifsccode.setError("Enter IFSC Code");
                        }
                        else if(branch1.isEmpty()) {
                            branch.setError("Enter Bank Branch Name");
                        }
                        else  {
                            // Same clear-and-reinsert sequence as the other two buttons. For
                            // example, tspin 25000 and tamt 250 leave nothing to insert.
                            database.drop_tables();
                            if (tspin > 100 * (int) tamt) {
                                database.insert_trns("Balance", tspin - 100 * (int) tamt);
                            }
                            Constant.setTotalCoins(database, total_spin);
                            View mView = getLayoutInflater().inflate(R.layout.payment_dialog, null, false);
                            final Dialog dialog1 = new Dialog(WithdrawActivityNI.this);
                            dialog1.setContentView(mView);
                            dialog1.setCancelable(false);

                            home = mView.findViewById(R.id.home);
                            home.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                    IntentActivity(0);
                                }
                            });



                            dialog1.show();
                        }
                    }
                    else {
                        TastyToast.makeText(WithdrawActivityNI.this, "You Doesn't Reached Withdrawal Limit.", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    }
                }
            });
        }
        else {
            // Create custom dialog object
            View mView = getLayoutInflater().inflate(R.layout.nointernet_dialog, null, false);
            // Without a network, only this dialog is built; none of the form listeners above are
            // attached.
            final Dialog dialog = new Dialog(WithdrawActivityNI.this);
            dialog.setContentView(mView);
            // Unlike the payment dialog, this one can be dismissed by the user, which leaves the
            // screen without any listeners.
            dialog.setCancelable(true);

            retrye = mView.findViewById(R.id.retrye);
            retrye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Connectivity is checked again at tap time, not reused from onCreate.
                    if(Constant.isNetworkConnected(WithdrawActivityNI.this)) {

                        dialog.dismiss();
                        // Restarts this same activity and finishes the current one, so a fresh
                        // onCreate runs the connected branch.
                        startActivity(new Intent(WithdrawActivityNI.this, WithdrawActivityNI.class));
                        finish();
                    }
                    else {
                        // The Snackbar's background and text colors are set by hand before it is
                        // shown.
                        Snackbar snackbar = Snackbar.make(v, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundResource(R.color.red);
                        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        snackbar.show();
                    }

                }
            });

            dialog.show();


        }
    }


    /**
     * Decides whether leaving the screen shows a Facebook interstitial, an Admob interstitial or
     * neither, using counters and settings held in SplashActivity and FacebookAdsHelper. Each path
     * ends in ActivityIntent, either directly or from an ad listener; pos is only passed along.
     */
    public void IntentActivity(final int pos) {

        //================= After Ads Code Start =====================//
        Constant.CountAdsClick(WithdrawActivityNI.this);

        // countValue is read after Constant.CountAdsClick runs. With DelayClickCountSplash 3, only
        // values divisible by 3 (3, 6, 9 and so on) can show an ad; any other value goes straight
        // to ActivityIntent.
        if (FacebookAdsHelper.countValue % SplashActivity.DelayClickCountSplash == 0) {

            // Mixed-network scheduling applies only when both of these settings are 0; otherwise
            // the plain AdType choice further down is used.
            if (SplashActivity.AdsChangeClickSplash == 0 && SplashActivity.DelayDayCountSplash == 0) {

                // Per-network delays apply only when the shared delay is 1 and both network delays
                // are at least 1, so every countValue reaches the divisibility tests below.
                if (SplashActivity.DelayClickCountSplash == 1 && SplashActivity.FBAdsDelayClickSplash >= 1
                        && SplashActivity.AdmobAdsDelayClickSplash >= 1) {

                    // Both networks are due and Admob is enabled.
                    if (FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0
                            && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0
                            && SplashActivity.AdmobIntsAdsStatus.matches("0")
                            && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                        // When both networks are due, a smaller Admob delay picks Facebook if its
                        // ads are on; otherwise Admob is picked, and ties go to Admob. For
                        // example, countValue 6 with a Facebook delay of 3 and an Admob delay of 2
                        // divides by both, and 2 < 3, so Facebook shows.
                        if (SplashActivity.AdmobAdsDelayClickSplash < SplashActivity.FBAdsDelayClickSplash
                                && SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0")) {
                            ShowFacebookInterstitialAds(pos);
                        } else {
                            ShowAdmobInterstitialAds(pos);
                        }
                    } else if (SplashActivity.FBInstAdsStatus.matches("0")
                            && FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0
                            && SplashActivity.FBAdsStatusSplash.matches("0")) {
                        // Facebook alone is due here, so the Admob recheck inside picks Admob only
                        // if it is also due and enabled.
                        if (SplashActivity.AdmobIntsAdsStatus.matches("0")
                                && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0
                                && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                            ShowAdmobInterstitialAds(pos);
                        } else {
                            ShowFacebookInterstitialAds(pos);
                        }
                    } else if (SplashActivity.AdmobIntsAdsStatus.matches("0")
                            && FacebookAdsHelper.countValue % SplashActivity.AdmobAdsDelayClickSplash == 0
                            && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                        // Admob alone is due here, and Facebook is picked instead only if it is
                        // also due and enabled.
                        if (SplashActivity.FBInstAdsStatus.matches("0")
                                && FacebookAdsHelper.countValue % SplashActivity.FBAdsDelayClickSplash == 0
                                && SplashActivity.FBAdsStatusSplash.matches("0")) {
                            ShowFacebookInterstitialAds(pos);
                        } else {
                            ShowAdmobInterstitialAds(pos);
                        }
                    } else {
                        // Neither network is due or enabled for this count, so the activity
                        // finishes without an ad.
                        ActivityIntent(pos);
                    }
                } else if (SplashActivity.AdmobAdsShowClickSplash != 0 && SplashActivity.FBAdsShowClickSplash != 0) {
                    // Rotation by show counts. With FBAdsShowClickSplash 2,
                    // AdmobAdsShowClickSplash 1 and CountFBAdsClick 1, the first two calls show
                    // Facebook and raise the count to 3. That is over 2, so the counts become 0
                    // and 1, and the next call shows Admob. The Admob count then goes to 2, over
                    // 1, and the counts reset to 1 and 0. If both counts are 0, neither branch
                    // matches and no ad is shown.
                    if (SplashActivity.FBInstAdsStatus.matches("0") && SplashActivity.FBAdsStatusSplash.matches("0") &&
                            SplashActivity.CountFBAdsClick <= SplashActivity.FBAdsShowClickSplash && SplashActivity.CountFBAdsClick > 0) {
                        ShowFacebookInterstitialAds(pos);
                        SplashActivity.CountFBAdsClick++;
                        // The counter is raised right after the show call starts the load, without
                        // waiting for the ad's outcome.
                        if (SplashActivity.CountFBAdsClick > SplashActivity.FBAdsShowClickSplash) {
                            SplashActivity.CountFBAdsClick = 0;
                            SplashActivity.CountAdmobAdsClick = 1;
                        }
                    } else if (SplashActivity.AdmobIntsAdsStatus.matches("0") && SplashActivity.AdmobAdsStatusSplash.matches("0") &&
                            SplashActivity.CountAdmobAdsClick <= SplashActivity.AdmobAdsShowClickSplash && SplashActivity.CountAdmobAdsClick > 0) {

                        ShowAdmobInterstitialAds(pos);
                        SplashActivity.CountAdmobAdsClick++;

                        // Hands the turn back to Facebook by setting its count to 1 and clearing
                        // Admob's.
                        if (SplashActivity.CountAdmobAdsClick > SplashActivity.AdmobAdsShowClickSplash) {
                            SplashActivity.CountFBAdsClick = 1;
                            SplashActivity.CountAdmobAdsClick = 0;
                        }
                    } else {
                        ActivityIntent(pos);
                    }
                } else if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBInstAdsStatus.matches("0")
                        && SplashActivity.FBAdsStatusSplash.matches("0")) {
                    // With either show count at 0, the configured ad type alone decides the
                    // network.
                    ShowFacebookInterstitialAds(pos);
                } else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobIntsAdsStatus.matches("0")
                        && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                    ShowAdmobInterstitialAds(pos);
                } else {
                    ActivityIntent(pos);
                }
            } else if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBInstAdsStatus.matches("0")
                    && SplashActivity.FBAdsStatusSplash.matches("0")) {
                // Reached when AdsChangeClickSplash or DelayDayCountSplash is non-zero; only the
                // configured ad type is used.
                ShowFacebookInterstitialAds(pos);
            } else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobIntsAdsStatus.matches("0")
                    && SplashActivity.AdmobAdsStatusSplash.matches("0")) {
                ShowAdmobInterstitialAds(pos);
            } else {
                ActivityIntent(pos);
            }

        } else {
            // countValue is not a multiple of DelayClickCountSplash, so no ad is attempted.
            ActivityIntent(pos);
        }
    }

    // ====================AdmobInterstitialAds==========================//
    private void ShowAdmobInterstitialAds(final int pos) {

        // A new interstitial is created and its load starts on each call; the unit id comes from
        // AdmobInstIDList at the index held in Constant.
        mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(WithdrawActivityNI.this,
                SplashActivity.AdmobInstIDList.get(Constant.AdmobInstRandom));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        //============Ads Loading Dialog ===================
        Constant.AdsLoadingDialog(WithdrawActivityNI.this);

        // The listener is attached after loadAd and after the loading dialog is opened. Each
        // callback except onAdClicked dismisses that dialog, and the closed, not-loaded and failed
        // paths each end in ActivityIntent.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                Constant.ad_load_dialoog.dismiss();
                // Cleared after closing, so the next call to this method builds a fresh ad.
                mInterstitialAd = null;
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                ActivityIntent(pos);
            }

            @Override
            public void onAdLoaded() {
                // A loaded ad is shown and the loading dialog closed; finishing waits for
                // onAdClosed.
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();
                    Constant.ad_load_dialoog.dismiss();
                } else {
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    ActivityIntent(pos);
                }

            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                // A failed load is counted under AdmobAdsFailed and the screen finishes without an
                // ad.
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                Constant.ad_load_dialoog.dismiss();
                ActivityIntent(pos);
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsClick);

            }

        });
    }

    // ===================FacebookInterstitialAds========================//
    private void ShowFacebookInterstitialAds(final int pos) {

        // Creates and loads a Facebook interstitial with the id at Constant.FBInstRandom, then
        // opens the shared loading dialog while the load runs.
        interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(WithdrawActivityNI.this,
                SplashActivity.FBInstIDList.get(Constant.FBInstRandom));
        interstitialAd.loadAd();

        //============Ads Loading Dialog ===================
        Constant.AdsLoadingDialog(WithdrawActivityNI.this);


        // The listener is attached through FacebookAdsHelper after loadAd. Finishing happens on
        // dismissal, on error, or when onAdLoaded finds no loaded ad.
        FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Destroyed and cleared on dismissal. The loading dialog was already closed in
                // onAdLoaded, so it is not touched here.
                interstitialAd.destroy();
                interstitialAd = null;
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                ActivityIntent(pos);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // The null check covers an error arriving after the ad was already destroyed on
                // dismissal.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }

                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                Constant.ad_load_dialoog.dismiss();
                ActivityIntent(pos);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad only when it is still held and reports loaded; otherwise a failure
                // is counted and the screen finishes.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    Constant.ad_load_dialoog.dismiss();
                } else {
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    ActivityIntent(pos);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsClick);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * pos is ignored; every exit path from IntentActivity and the ad listeners ends by finishing
     * this activity, which returns to whatever screen lies below it.
     */
    public void ActivityIntent(int pos) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume posts true and a pause posts false, both after 1000 ms, so the reports keep the
        // order of the resume and pause. For example, a resume at t=0 and a pause at t=100 post
        // true at 1000 and false at 1100.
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
}
