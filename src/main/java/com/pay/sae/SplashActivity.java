/*
 * Shows a blinking logo and, when the device is online, reads the "URL" node of the Firebase
 * Realtime Database once. It copies that node's id lists into public static lists, stores its
 * status flags and counts in PrefData, and publishes them again through public static fields. When
 * AdsChangeClick is 0, a stored date and a day counter decide whether the stored AdsType is
 * swapped between "1" and "2" once every DelayDay days. mainHandler() then waits 3000 ms and opens
 * MainActivityNI or LoginActivityNI, depending on a stored login flag. When offline, a dialog that
 * cannot be cancelled blocks the screen until a retry finds a connection and restarts the
 * activity.
 */
package com.pay.sae;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SplashActivity extends AppCompatActivity {

    private CardView LogoCardView;
    private DatabaseReference URLdatabaseReference;

    private DatabaseReference databaseReference;

    private boolean LoginST;
    /**
     * These are public static, so the values filled by getURL() outlive this activity and can be
     * reached without an instance. Each list is cleared before it is refilled, so a second start
     * does not append duplicates.
     */
    public static ArrayList<String> AdmobInstIDList = new ArrayList<String>();
    public static ArrayList<String> AdmobBannerIDList = new ArrayList<String>();
    public static ArrayList<String> AdmobNativeIDList = new ArrayList<String>();
    public static ArrayList<String> FBInstIDList = new ArrayList<String>();
    public static ArrayList<String> FBBannerIDList = new ArrayList<String>();
    public static ArrayList<String> FBNativeBannerIDList = new ArrayList<String>();
    public static ArrayList<String> FBNativeIDList = new ArrayList<String>();

    public static int CountFBAdsClick = 1;
    public static int CountAdmobAdsClick = 1;

    /**
     * These statics, like the String ones below, keep Java defaults (0 or null) until getURL()
     * reads them back from PrefData.pref.
     */
    public static int AdmobAdsShowClickSplash ;
    public static int AdmobAdsDelayClickSplash;
    public static int FBAdsShowClickSplash;
    public static int FBAdsDelayClickSplash;

    public static String AdmobAdsStatusSplash;
    public static String AdmobIntsAdsStatus;
    public static String FBAdsStatusSplash;
    public static String FBInstAdsStatus;

    public static String AdmobAdsBannerStatus;
    public static String AdmobAdsNativeStatus;
    public static String AdmobAdsVideoStatus;
    public static String FBAdsBannerStatus;
    public static String FBAdsNativeStatus;
    public static String FBAdsNativeBannerStatus;
    public static String FBAdsVideoStatus;

    /**
     * AdTypeSplash can change after its first read, either by the day rotation or by re-reading
     * the stored type. The value left when getURL() ends is the one that counts.
     */
    public static String AdTypeSplash;
    public static int DelayDayCountSplash;
    public static int DelayClickCountSplash;
    public static int AdsChangeClickSplash;
    /**
     * Holds the next type only while a rotation day is being written.
     */
    String Adsflage;
    /**
     * Counts the days on which a later date was seen. It is read from the "DayCal" key (default 1)
     * and written back on each new day.
     */
    private int DayInterval;

    /**
     * Both start as the creation time. If a parse below throws, the field keeps this value.
     */
    Date OldDate = new Date();
    Date TodayDate = new Date();

    MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        myApplication = MyApplication.getmInstance();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Called before any use of PrefData.pref and PrefData.editor in getURL() and
        // mainHandler().
        new PrefData(this);

        LogoCardView = findViewById(R.id.LogoCardView);
        Animation blink = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.blink);
        LogoCardView.setAnimation(blink);

        // Only an online start queries the database. When offline, the retry dialog is the only
        // way forward.
        if (Constant.isNetworkConnected(SplashActivity.this)) {
            getURL();
        } else {
            final LayoutInflater inflater = this.getLayoutInflater();
            final View dialogLayout = inflater.inflate(R.layout.nointernet_dialog, null, false);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(dialogLayout);
            // Neither a back press nor an outside touch can dismiss it, so the retry button is the
            // only way out of the dialog.
            dialog.setCancelable(false);
            Button InternetBtn = dialogLayout.findViewById(R.id.retrye);

            InternetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constant.isNetworkConnected(SplashActivity.this)) {
                        dialog.dismiss();

                        // Starting a new instance and finishing this one reruns onCreate, so the
                        // network check and getURL() run again from the start rather than from
                        // inside this listener.
                        Intent intent = new Intent(SplashActivity.this,SplashActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        //Not connected to internet
                        Snackbar snackbar = Snackbar.make(v, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
                        // The bar is made red with white text. The text view is found by the
                        // snackbar_text id inside the Snackbar's own view.
                        View view = snackbar.getView();
                        view.setBackgroundResource(R.color.red);
                        TextView textView = view.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        snackbar.show();
                    }
                }
            });

            dialog.show();
        }
    }

    public void getURL(){
        // Root reference of the default database; the settings live under its "URL" child.
        databaseReference =  FirebaseDatabase.getInstance().getReference();
        URLdatabaseReference = databaseReference.child("URL");

        // The settings are read once per start, so mainHandler() opens the next screen only once.
        URLdatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Each status is read as a String, and a missing child gives null.
                String AdsType = dataSnapshot.child("AdsType").getValue(String.class);
                String AdmobAdsStatus = dataSnapshot.child("AdmobAdsStatus").getValue(String.class);

                String AdmobInterstitialStatus = dataSnapshot.child("AdmobInterstitialStatus").getValue(String.class);
                String AdmobBannerStatus = dataSnapshot.child("AdmobBannerStatus").getValue(String.class);
                String AdmobNativeStatus = dataSnapshot.child("AdmobNativeStatus").getValue(String.class);
                String AdmobVideoStatus = dataSnapshot.child("AdmobVideoStatus").getValue(String.class);

                String FBAdsStatus = dataSnapshot.child("FBAdsStatus").getValue(String.class);
                String FBInterstitialStatus = dataSnapshot.child("FBInterstitialStatus").getValue(String.class);
                String FBBannerStatus = dataSnapshot.child("FBBannerStatus").getValue(String.class);
                String FBNativeStatus = dataSnapshot.child("FBNativeStatus").getValue(String.class);
                String FBNativeBannerStatus = dataSnapshot.child("FBNativeBannerStatus").getValue(String.class);
                String FBVideoStatus = dataSnapshot.child("FBVideoStatus").getValue(String.class);

                // The counts are stored as text in the database and parsed to int here.
                int DelayDayCount = Integer.parseInt(dataSnapshot.child("DelayDay").getValue(String.class));
                int DelayClickCount = Integer.parseInt(dataSnapshot.child("DelayClick").getValue(String.class));
                int AdsChangeClick = Integer.parseInt(dataSnapshot.child("AdsChangeClick").getValue(String.class));

                int AdmobAdsDelayClick = Integer.parseInt(dataSnapshot.child("AdmobAdsDelayClick").getValue(String.class));
                int FBAdsDelayClick = Integer.parseInt(dataSnapshot.child("FBAdsDelayClick").getValue(String.class));
                int AdmobAdsShowClick = Integer.parseInt(dataSnapshot.child("AdmobAdsShowClick").getValue(String.class));
                int FBAdsShowClick = Integer.parseInt(dataSnapshot.child("FBAdsShowClick").getValue(String.class));

                // A day-level pattern. Times on the same day format the same, and parsed values
                // fall at midnight, so after() below compares whole days.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                String TodayDateString = simpleDateFormat.format(new Date());
                // The literal default "Date" marks that no date was ever stored. Later checks use
                // matches("Date") to recognise the first run.
                String OldDateString = PrefData.pref.getString("date","Date");


                // Only a non-empty AdsType leads on. With an empty one nothing is stored and
                // mainHandler() is never called, so the splash screen stays.
                if (!AdsType.isEmpty()){
                    AdmobInstIDList.clear();
                    // Values are added in the order getChildren() yields them, so each list
                    // mirrors the children of its node.
                    for (DataSnapshot AdmobInstAdsID : dataSnapshot.child("AdmobInterstitialAds").getChildren()) {
                        AdmobInstIDList.add(AdmobInstAdsID.getValue(String.class));
                    }

                    AdmobBannerIDList.clear();
                    for (DataSnapshot AdmobBannerAdID : dataSnapshot.child("AdmobBannerAds").getChildren()) {
                        AdmobBannerIDList.add(AdmobBannerAdID.getValue(String.class));
                    }

                    AdmobNativeIDList.clear();
                    for (DataSnapshot AdmobNativeAdsID : dataSnapshot.child("AdmobNativeAds").getChildren()) {
                        AdmobNativeIDList.add(AdmobNativeAdsID.getValue(String.class));
                    }

                    FBInstIDList.clear();
                    for (DataSnapshot FBInstAdsID : dataSnapshot.child("FBInterstitialAds").getChildren()) {
                        FBInstIDList.add(FBInstAdsID.getValue(String.class));
                    }

                    FBBannerIDList.clear();
                    for (DataSnapshot FBBannerAdsID : dataSnapshot.child("FBBannerAds").getChildren()) {
                        FBBannerIDList.add(FBBannerAdsID.getValue(String.class));
                    }

                    FBNativeBannerIDList.clear();
                    for (DataSnapshot FBNativeBannerAdsID : dataSnapshot.child("FBNativeBannerAds").getChildren()) {
                        FBNativeBannerIDList.add(FBNativeBannerAdsID.getValue(String.class));
                    }

                    FBNativeIDList.clear();
                    for (DataSnapshot FBNativeAdsID : dataSnapshot.child("FBNativeAds").getChildren()) {
                        FBNativeIDList.add(FBNativeAdsID.getValue(String.class));
                    }

                    // matches() tests the whole string as a regular expression, so "0" must be the
                    // entire value. With AdsType "0", a date already stored and AdsChangeClick 0,
                    // the server type is written ahead of the day logic below, which could
                    // otherwise keep an older stored type.
                    if (AdsType.matches("0") && !OldDateString.matches("Date") && AdsChangeClick == 0){
                        PrefData.editor.putString(PrefData.AdsType, AdsType);
                    }
                    // Every status, click count and delay is written in one batch and committed
                    // together before being read back.
                    PrefData.editor.putString(PrefData.AdmobAdsStatus, AdmobAdsStatus);
                    PrefData.editor.putString(PrefData.AdmobInstStatus, AdmobInterstitialStatus);
                    PrefData.editor.putString(PrefData.AdmobBannerStatus, AdmobBannerStatus);
                    PrefData.editor.putString(PrefData.AdmobNativeStatus, AdmobNativeStatus);
                    PrefData.editor.putString(PrefData.AdmobVideoStatus, AdmobVideoStatus);

                    PrefData.editor.putString(PrefData.FBAdsStatus, FBAdsStatus);
                    PrefData.editor.putString(PrefData.FBInstStatus, FBInterstitialStatus);
                    PrefData.editor.putString(PrefData.FBBannerStatus, FBBannerStatus);
                    PrefData.editor.putString(PrefData.FBNativeStatus, FBNativeStatus);
                    PrefData.editor.putString(PrefData.FBNativeBannerStatus, FBNativeBannerStatus);
                    PrefData.editor.putString(PrefData.FBVideoStatus, FBVideoStatus);

                    PrefData.editor.putInt(PrefData.AdmobAdsShowClick, AdmobAdsShowClick);
                    PrefData.editor.putInt(PrefData.FBAdsShowClick, FBAdsShowClick);
                    PrefData.editor.putInt(PrefData.AdmobAdsDelayClick, AdmobAdsDelayClick);
                    PrefData.editor.putInt(PrefData.FBAdsDelayClick, FBAdsDelayClick);

                    PrefData.editor.putInt(PrefData.AdsChangeClick, AdsChangeClick);

                    PrefData.editor.putInt(PrefData.DelayDay, DelayDayCount);
                    PrefData.editor.putInt(PrefData.DelayClick, DelayClickCount);
                    // commit() writes synchronously, so the reads below see these values.
                    PrefData.editor.commit();

                    // Read back under literal keys with fallback defaults, so a key missing from
                    // the preferences yields "0" here and the listed numbers for the ints below.
                    AdmobAdsStatusSplash = PrefData.pref.getString("AdmobAdsStatus","0");
                    AdmobIntsAdsStatus = PrefData.pref.getString("AdmobInstStatus","0");
                    AdmobAdsBannerStatus = PrefData.pref.getString("AdmobBannerStatus","0");
                    AdmobAdsNativeStatus = PrefData.pref.getString("AdmobNativeStatus","0");
                    AdmobAdsVideoStatus = PrefData.pref.getString("AdmobVideoStatus","0");

                    FBAdsStatusSplash = PrefData.pref.getString("FBAdsStatus","0");
                    FBInstAdsStatus = PrefData.pref.getString("FBInstStatus","0");
                    FBAdsBannerStatus = PrefData.pref.getString("FBBannerStatus","0");
                    FBAdsNativeStatus = PrefData.pref.getString("FBNativeStatus","0");
                    FBAdsNativeBannerStatus = PrefData.pref.getString("FBNativeBannerStatus","0");
                    FBAdsVideoStatus = PrefData.pref.getString("FBVideoStatus","0");


                    // The defaults are type "1", DelayDay 1, DelayClick 0 and AdsChangeClick 1. An
                    // AdsChangeClick of 1 would send control to the final else branch.
                    AdTypeSplash = PrefData.pref.getString("AdsType","1");
                    DelayDayCountSplash = PrefData.pref.getInt("DelayDay",1);
                    DelayClickCountSplash = PrefData.pref.getInt("DelayClick",0);
                    AdsChangeClickSplash = PrefData.pref.getInt("AdsChangeClick",1);

                    AdmobAdsDelayClickSplash = PrefData.pref.getInt("AdmobAdsDelayClick",5);
                    FBAdsDelayClickSplash = PrefData.pref.getInt("FBAdsDelayClick",1);

                    DayInterval = PrefData.pref.getInt("DayCal",1);
                    AdmobAdsShowClickSplash = PrefData.pref.getInt("AdmobAdsShowClick",0);
                    FBAdsShowClickSplash = PrefData.pref.getInt("FBAdsShowClick",0);




                    // An AdsChangeClickSplash of 0 turns on the date-based rotation. Any other
                    // value simply stores the server's AdsType.
                    if (AdsChangeClickSplash == 0){
                        // First run, with no date stored yet: today's date, the server type and a
                        // day count of 1 are stored as the starting point.
                        if (OldDateString.matches("Date")){
                            PrefData.editor.putString(PrefData.AdsType, AdsType);
                            PrefData.editor.putString("date", TodayDateString);
                            PrefData.editor.putInt(PrefData.DayCal, 1);
                            PrefData.editor.commit();

                            // Reads back the date just committed, so OldDate and TodayDate both
                            // hold today after this branch.
                            String OldDates = PrefData.pref.getString("date","Date");
                            try {
                                OldDate = simpleDateFormat.parse(OldDates);
                                TodayDate = simpleDateFormat.parse(TodayDateString);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }else {
                            try {
                                OldDate = simpleDateFormat.parse(OldDateString);
                                TodayDate = simpleDateFormat.parse(TodayDateString);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Only a strictly later calendar day counts. The same day, or an
                            // earlier one after a clock change, goes to the else branch.
                            if (TodayDate.after(OldDate)){

                                // Example: with DelayDay 3 and a stored DayCal of 2, a new day
                                // makes DayInterval 3. Since 3 % 3 == 0, type "1" becomes "2" and
                                // DayCal 3 is stored. The next new day gives 4 % 3 == 1, so only
                                // the date and the count move on.
                                DayInterval = DayInterval + 1;

                                // The zero check guards the modulo below, which would throw
                                // ArithmeticException for a zero divisor. A DelayDay of 0 instead
                                // takes the server type on each new day.
                                if (DelayDayCountSplash != 0){
                                    // Switch the ad network every DelayDay days
                                    if (DayInterval % DelayDayCountSplash == 0){
                                        // Only "1" and "2" are swapped. Any other stored type is
                                        // kept as it is.
                                        if (AdTypeSplash.matches("1")){
                                            Adsflage = "2";
                                        }else if (AdTypeSplash.matches("2")){
                                            Adsflage = "1";
                                        }else {
                                            Adsflage = AdTypeSplash;
                                        }

                                        PrefData.editor.putString("date", TodayDateString);
                                        // The switched type is persisted and published for this
                                        // session.
                                        PrefData.editor.putString(PrefData.AdsType, Adsflage);
                                        PrefData.editor.putInt(PrefData.DayCal, DayInterval);
                                        PrefData.editor.commit();
                                        AdTypeSplash = Adsflage;

                                    }else{
                                        // Not a rotation day, so the stored type stays and only
                                        // the date and the counter advance.
                                        PrefData.editor.putString("date", TodayDateString);
                                        PrefData.editor.putInt(PrefData.DayCal, DayInterval);
                                        PrefData.editor.commit();
                                    }
                                }else{
                                    PrefData.editor.putString(PrefData.AdsType, AdsType);
                                    PrefData.editor.putString("date", TodayDateString);
                                    PrefData.editor.putInt(PrefData.DayCal, DayInterval);
                                    PrefData.editor.commit();
                                }

                            }
                            else{
                                // On the same day, a DelayDay of 0 lets the server type replace
                                // the stored one. Otherwise the stored, possibly rotated, type is
                                // kept.
                                if (DelayDayCountSplash == 0){
                                    PrefData.editor.putString(PrefData.AdsType, AdsType);
                                }

                                PrefData.editor.putString("date", TodayDateString);
                                PrefData.editor.commit();

                                // Re-read so that the published type reflects the write just
                                // above, if one was made.
                                AdTypeSplash = PrefData.pref.getString("AdsType","1");

                            }

                        }
                    }else {
                        // With a non-zero AdsChangeClick the server type always wins, and the date
                        // and day count are left unchanged.
                        PrefData.editor.putString(PrefData.AdsType, AdsType);
                        PrefData.editor.commit();
                    }

                    // Called only after every commit above, so the next screen opens once the
                    // preferences are settled.
                    mainHandler();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The last argument is true on resume and false on pause; both wait 1000 ms, so the reports
        // keep the order of the resume and pause.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                // A Handler built without a Looper binds to the current thread's looper, here the
                // main thread, so the report runs on the UI thread one second after resume.
                Constant.CalculateLiveUser(Constant.UserParentChildName, Constant.LiveUser, true);

            }

        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();

        new Handler().postDelayed(new Runnable() {

            public void run() {
                // Sends false for the pause, the counterpart of the true sent from onResume.
                Constant.CalculateLiveUser(Constant.UserParentChildName, Constant.LiveUser, false);

            }

        }, 1000);
    }

    public void mainHandler(){
        // The login flag is read when mainHandler() runs, which is after the settings are stored,
        // not at onCreate.
        LoginST = PrefData.pref.getBoolean(PrefData.LoginStatus,false);

        // After a 3000 ms pause, one of two screens is opened. finish() removes the splash from
        // the back stack, so Back does not return to it.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if(LoginST){
                            Intent intent = new Intent(SplashActivity.this, MainActivityNI.class);
                            startActivity(intent);
                            finish();
                        }else{
                            Intent intent = new Intent(SplashActivity.this, LoginActivityNI.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                },
                3000);
    }
}
