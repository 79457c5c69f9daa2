/*
 * Tests the home screen reached through the splash and login. It covers the email and "00" total
 * shown, the policy dialog that stays until the checkbox is ticked, and the daily bonus that can
 * be dismissed or collected and is offered again the next day. It also checks the offline retry
 * dialog, the tiles that pass through the AdMob gate before opening their screens, rate-us with
 * its web fallback, and the share chooser.
 */
package com.pay.sae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.pay.sae.Databse.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNITest {
    /** Splash, then login, then the home screen. */
    private static MainActivityNI home() {
        // Logging in through the UI lets the app store its own preferences, as a real first run
        // would.
        LoginActivityNI login = AppRun.next(AppRun.splash(), LoginActivityNI.class);
        ((EditText) login.findViewById(R.id.EmailEditText)).setText("ravi@gmail.com");
        login.findViewById(R.id.LoginLinearLayoutNI).performClick();
        return AppRun.next(login, MainActivityNI.class);
    }

    /** The showing dialog that holds the given view, or null. */
    private static Dialog showing(int id) {
        // Dismissed dialogs stay in the shown list, so only those still showing are matched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String total(MainActivityNI home) {
        return ((TextView) home.findViewById(R.id.total_spinNI)).getText().toString();
    }

    @Test
    public void homeShowsTheUserAndAsksForThePolicyUntilAgreed() {
        MainActivityNI home = home();
        assertEquals("ravi@gmail.com", ((TextView) home.findViewById(R.id.MailTextviewNI)).getText().toString());
        assertEquals("00", total(home));
        Dialog policy = showing(R.id.agreeButton);
        policy.findViewById(R.id.agreeButton).performClick();
        assertEquals("Accept Term & Condition", ShadowToast.getTextOfLatestToast());
        // Agreeing without ticking the box only shows a toast and leaves the dialog open.
        assertTrue(policy.isShowing());
        policy.findViewById(R.id.termCheckbox).performClick();
        policy.findViewById(R.id.agreeButton).performClick();
        assertFalse(policy.isShowing());
        // A new home screen does not ask again, because the agreement was stored.
        Robolectric.buildActivity(MainActivityNI.class).setup();
        assertNull(showing(R.id.agreeButton));
    }

    @Test
    public void dailyBonusIsOfferedUntilCollected() {
        MainActivityNI home = home();
        showing(R.id.cancelBtn).findViewById(R.id.cancelBtn).performClick();
        AppRun.idle(1000);
        // Cancelling closes the bonus without paying, so the total is still "00".
        assertNull(showing(R.id.cancelBtn));
        assertEquals("00", total(home));

        // A new screen offers the bonus again, because cancelling did not count as collecting it.
        home = Robolectric.buildActivity(MainActivityNI.class).setup().get();
        showing(R.id.collectBtn).findViewById(R.id.collectBtn).performClick();
        AppRun.idle(1000);
        assertNull(showing(R.id.collectBtn));
        assertEquals("50", total(home));
        TextView snack = home.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Congrats You Collected 50 Coin", snack.getText().toString());
        Cursor rows = new Database(home).RetrivIncomeData();
        // Rows come back ordered by id, so the last row is the newest entry.
        rows.moveToLast();
        assertEquals("Daily Bonus 50", rows.getString(1) + " " + rows.getInt(2));
        rows.close();

        // Once collected, the bonus is not offered again on the same day.
        Robolectric.buildActivity(MainActivityNI.class).setup();
        assertNull(showing(R.id.collectBtn));
    }

    /** Yesterday's bonus was collected; the splash's ad rotation also keeps a day in the same file. */
    @Test
    public void dailyBonusIsOfferedAgainTheNextDay() {
        // Yesterday is formatted as dd-MM-yyyy, the way the app writes dates, by subtracting 24
        // hours of milliseconds from now.
        String yesterday = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
        // commit() writes the file synchronously, so the splash reads these values; LoginStatus
        // true sends the splash straight to home.
        RuntimeEnvironment.getApplication().getSharedPreferences("preference_data", Context.MODE_PRIVATE).edit()
                .putBoolean("LoginStatus", true).putString("date", yesterday).putString("bonusDate", yesterday)
                .putInt("bonus", 0).commit();
        AppRun.next(AppRun.splash(), MainActivityNI.class);
        assertNotNull(showing(R.id.collectBtn));
    }

    @Test
    public void offlineHomeShowsOnlyTheRetryDialog() {
        AppRun.splash();
        // The network is removed only after the splash, so the splash itself ran online.
        AppRun.offline();
        MainActivityNI home = Robolectric.buildActivity(MainActivityNI.class).setup().get();
        assertNotNull(showing(R.id.retrye));
        assertNull(showing(R.id.agreeButton));
        // Offline, the tiles get no click listeners at all.
        assertFalse(home.findViewById(R.id.SpinLinearLayoutNI).hasOnClickListeners());
    }

    @Test
    public void tilesOpenTheirScreensAfterTheAdGate() {
        MainActivityNI home = AppRun.open(MainActivityNI.class);
        int failed = AppRun.counter("AdsTracker", "AdmobInterstitialFailed");
        int[] tiles = {R.id.SpinLinearLayoutNI, R.id.ScratchLinearLayoutNI, R.id.LuckySpinLayoutNI, R.id.TransactionlayoutNI, R.id.withdrawNI};
        Class<?>[] screens = {SpinActivityNI.class, ScratchCardActivityNI.class, LuckySpinActivityNI.class, TransactionActivityNI.class, WithdrawActivityNI.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            AppRun.idle(1000);
            // getNextStartedActivity takes intents from the front of the queue, so each call
            // returns the screen of the tile just clicked.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Each of the five clicks tried an AdMob interstitial that failed, so the counter rises by
        // five.
        assertEquals(failed + 5, AppRun.counter("AdsTracker", "AdmobInterstitialFailed"));
    }

    @Test
    public void rateUsOpensTheStoreOrFallsBackToTheWeb() {
        MainActivityNI home = AppRun.open(MainActivityNI.class);
        // With activity checking on, starting an intent that nothing handles throws, which is what
        // triggers the web fallback.
        shadowOf(home.getApplication()).checkActivities(true);
        handle("web", "https");
        home.findViewById(R.id.RateUS).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.pay.sae", shadowOf(home).getNextStartedActivity().getDataString());

        // The web handler is still installed, so this shows that the store link wins whenever both
        // schemes are handled.
        handle("store", "market");
        home.findViewById(R.id.RateUS).performClick();
        assertEquals("market://details?id=com.pay.sae", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Installs an activity that views the given scheme. */
    private static void handle(String app, String scheme) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(app, app + ".View");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // The DEFAULT category is needed for an implicit startActivity to resolve to this
        // activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void shareOpensAChooserWithTheShareText() {
        MainActivityNI home = AppRun.open(MainActivityNI.class);
        home.findViewById(R.id.Share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent in EXTRA_INTENT, and that intent's text holds the
        // store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.pay.sae"));
    }
}
