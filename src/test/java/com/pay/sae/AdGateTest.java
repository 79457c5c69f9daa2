/*
 * Robolectric tests of the ad gate that screen actions pass through. Each test runs the splash to
 * publish its settings, overrides SplashActivity's static settings and the shared Facebook click
 * count, and then clicks. It checks whether a loading dialog appeared, which AdsTracker failure
 * counter in Firebase went up, and that the screen's own action still ran. It also covers the
 * LiveUser counter and banner placement. Static values that the splash does not reset are captured
 * per test instance and restored in @After.
 */
package com.pay.sae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.google.firebase.database.FirebaseDatabase;
import com.pay.sae.AdsClass.FacebookAdsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    private static final String ADMOB = Constant.AdmobAdsFailed;
    private static final String FB = Constant.FacebookAdsFailed;

    /**
     * JUnit makes a new instance for each test, so these fields hold the values as they were
     * before that test changed them.
     */
    private final int count = FacebookAdsHelper.countValue;
    private final int fbTurn = SplashActivity.CountFBAdsClick;
    private final int admobTurn = SplashActivity.CountAdmobAdsClick;

    /** The splash re-publishes the seed settings; the click counts are not settings, so they are saved. */
    @After
    public void restoreSettings() {
        AppRun.splash();
        FacebookAdsHelper.countValue = count;
        SplashActivity.CountFBAdsClick = fbTurn;
        SplashActivity.CountAdmobAdsClick = admobTurn;
    }

    private static int failed(String child) {
        // The counter node must exist: AppRun.counter parses it, and a missing value fails the
        // parse.
        return AppRun.counter("AdsTracker", child);
    }

    /** Clicks the transaction screen's back button through the gate; its action, finish(), must have run. */
    private static void clickBack(long idleMillis) {
        TransactionActivityNI screen = Robolectric.buildActivity(TransactionActivityNI.class).setup().get();
        screen.findViewById(R.id.back).performClick();
        // The idle lets the ad failure and the delayed action run; callers wait 2000 ms for
        // Facebook and 100 ms for AdMob.
        AppRun.idle(idleMillis);
        assertTrue(screen.isFinishing());
    }

    /** A click that tries the given network's interstitial: dialog shown then dismissed, its Failed counter +1. */
    private static void assertAdFailedThenAction(String network, long idleMillis) {
        int admob = failed(ADMOB), fb = failed(FB);
        int dialogs = ShadowDialog.getShownDialogs().size();
        clickBack(idleMillis);
        // Exactly one new dialog, the loading one, must have been shown during the click.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(Constant.ad_load_dialoog.isShowing());
        // Only the tried network's counter moves: for FB, the AdMob count stays the same and the
        // Facebook count rises by 1.
        assertEquals(admob + (ADMOB.equals(network) ? 1 : 0), failed(ADMOB));
        assertEquals(fb + (FB.equals(network) ? 1 : 0), failed(FB));
    }

    /** A click that runs the action with no loading dialog and no counter change. */
    private static void assertNoAdThenAction() {
        int admob = failed(ADMOB), fb = failed(FB);
        int dialogs = ShadowDialog.getShownDialogs().size();
        clickBack(2000);
        // No dialog at all is shown, so the gate skipped the ad and ran the action directly.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(admob, failed(ADMOB));
        assertEquals(fb, failed(FB));
    }

    /** Splash, then show-count mode: one ad a network in turn, Facebook's turn at 1, every click reaching the gate. */
    private static void showCounts(int admobTurn) {
        AppRun.splash();
        SplashActivity.DelayClickCountSplash = 2;
        SplashActivity.FBAdsShowClickSplash = 1;
        SplashActivity.AdmobAdsShowClickSplash = 1;
        SplashActivity.CountFBAdsClick = 1;
        SplashActivity.CountAdmobAdsClick = admobTurn;
        // The click count is restarted so that each caller's first click begins from the same
        // state.
        FacebookAdsHelper.countValue = 0;
    }

    @Test
    public void clickShowsLoadingDialogAndRunsActionAfterAdmobFails() {
        AppRun.splash();
        int before = failed(ADMOB);
        TransactionActivityNI screen = Robolectric.buildActivity(TransactionActivityNI.class).setup().get();
        screen.findViewById(R.id.back).performClick();
        Dialog loading = Constant.ad_load_dialoog;
        // The loading dialog is up at once, while the action is held back until the ad attempt
        // ends.
        assertTrue(loading.isShowing());
        assertFalse(screen.isFinishing());
        AppRun.idle(100);
        assertFalse(loading.isShowing());
        assertTrue(screen.isFinishing());
        assertEquals(before + 1, failed(ADMOB));

        // Deleting the counter node shows that the next failure starts it again at 1 rather than
        // failing.
        FirebaseDatabase.getInstance().getReference().child("AdsTracker").child(ADMOB).setValue(null);
        clickBack(100);
        assertEquals(1, failed(ADMOB));
    }

    @Test
    public void dayRotationPicksTheNetworkOfAdsType() {
        AppRun.splash();
        // With the day delay at 1, AdsType alone picks the network: "1" tries Facebook and "2"
        // tries AdMob.
        SplashActivity.DelayDayCountSplash = 1;
        SplashActivity.AdTypeSplash = "1";
        assertAdFailedThenAction(FB, 2000);
        SplashActivity.AdTypeSplash = "2";
        assertAdFailedThenAction(ADMOB, 100);
    }

    @Test
    public void everyThirdClickFlipsAdsType() {
        AppRun.splash();
        SplashActivity.AdsChangeClickSplash = 3;
        FacebookAdsHelper.countValue = 1;
        // Starting from count 1, this click tries Facebook and leaves AdsType at "1"; the next
        // click tries AdMob and stores "2" both in the static setting and in PrefData.
        assertAdFailedThenAction(FB, 2000);
        assertEquals("1", SplashActivity.AdTypeSplash);
        assertAdFailedThenAction(ADMOB, 100);
        assertEquals("2", SplashActivity.AdTypeSplash);
        assertEquals("2", PrefData.pref.getString(PrefData.AdsType, null));
        // Setting the count to 5 brings the next click back to Facebook, and "1" is saved again.
        FacebookAdsHelper.countValue = 5;
        assertAdFailedThenAction(FB, 2000);
        assertEquals("1", SplashActivity.AdTypeSplash);
        assertEquals("1", PrefData.pref.getString(PrefData.AdsType, null));
    }

    @Test
    public void noAdWhenDelayClickSkipsTheCountOrTheNetworkIsOff() {
        AppRun.splash();
        SplashActivity.DelayClickCountSplash = 2;
        FacebookAdsHelper.countValue = 0;
        // With the click delay at 2 and the count at 0, the first click is counted but gets no ad;
        // the count becomes 1 and the next click tries Facebook.
        assertNoAdThenAction();
        assertEquals(1, FacebookAdsHelper.countValue);
        assertAdFailedThenAction(FB, 2000);

        SplashActivity.DelayClickCountSplash = 1;
        SplashActivity.DelayDayCountSplash = 1;
        SplashActivity.AdTypeSplash = "2";
        // With AdMob's interstitial status at "1", the AdMob-day click gets no ad and the action
        // runs at once.
        SplashActivity.AdmobIntsAdsStatus = "1";
        assertNoAdThenAction();
    }

    @Test
    public void showCountsAlternateNetworksAndAnOffNetworkLetsTheActionRun() {
        showCounts(1);
        // The networks alternate, and AdsType follows the network just tried.
        assertAdFailedThenAction(FB, 2000);
        assertEquals("1", SplashActivity.AdTypeSplash);
        assertAdFailedThenAction(ADMOB, 100);
        assertEquals("2", SplashActivity.AdTypeSplash);
        // Switching Facebook's interstitial off makes the next click skip the ad entirely.
        SplashActivity.FBInstAdsStatus = "1";
        assertNoAdThenAction();
    }

    @Test
    public void liveUserRisesAfterResumeAndFallsAfterPauseNeverBelowZero() {
        AppRun.splash();
        int before = AppRun.counter("UserTracker", "LiveUser");
        ActivityController<TransactionActivityNI> screen = Robolectric.buildActivity(TransactionActivityNI.class).setup();
        // The rise comes about one second after resume: at 900 ms nothing has changed, and by 1100
        // ms the count is +1.
        AppRun.idle(900);
        assertEquals(before, AppRun.counter("UserTracker", "LiveUser"));
        AppRun.idle(200);
        assertEquals(before + 1, AppRun.counter("UserTracker", "LiveUser"));
        screen.pause();
        AppRun.idle(1100);
        assertEquals(before, AppRun.counter("UserTracker", "LiveUser"));

        screen.resume();
        AppRun.idle(1100);
        // Forcing the value to "0" before pausing shows that the decrement stops at zero.
        FirebaseDatabase.getInstance().getReference().child("UserTracker").child("LiveUser").setValue("0");
        screen.pause();
        AppRun.idle(1100);
        assertEquals(0, AppRun.counter("UserTracker", "LiveUser"));

        // A deleted node is treated as zero, so resuming writes 1.
        FirebaseDatabase.getInstance().getReference().child("UserTracker").child("LiveUser").setValue(null);
        screen.resume();
        AppRun.idle(1100);
        assertEquals(1, AppRun.counter("UserTracker", "LiveUser"));
        screen.pause();
        AppRun.idle(1100);
    }

    /** Each screen has its own copy of the gate: with Facebook's turn due but its ads off, the action still runs. */
    @Test
    public void showCountsWithTheDueNetworkOffLetEveryScreensActionRun() throws Exception {
        // Admob's turn is 0 and Facebook's is 1, with Facebook off, so any click that is due an ad
        // finds its network disabled.
        showCounts(0);
        SplashActivity.FBInstAdsStatus = "1";
        for (Class<? extends Activity> type : Arrays.asList(SpinActivityNI.class, LuckySpinActivityNI.class, ScratchCardActivityNI.class, WithdrawActivityNI.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // IntentActivity is looked up by name with an int parameter, because each screen
            // declares its own copy rather than a shared one.
            type.getMethod("IntentActivity", int.class).invoke(screen, 1);
            assertTrue(type.getName(), screen.isFinishing());
        }
        MainActivityNI home = Robolectric.buildActivity(MainActivityNI.class).setup().get();
        home.findViewById(R.id.SpinLinearLayoutNI).performClick();
        // The home tile must still open its screen when the due network is off.
        assertEquals(SpinActivityNI.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannersFillTheirPlaceOrStayEmptyAndTheScreenWorksOn() {
        AppRun.splash();
        SplashActivity.AdTypeSplash = "2";
        TransactionActivityNI admob = Robolectric.buildActivity(TransactionActivityNI.class).setup().get();
        ViewGroup bannerId = admob.findViewById(R.id.bannerId);
        // On AdMob days the banner place holds exactly one AdMob AdView.
        assertEquals(1, bannerId.getChildCount());
        assertTrue(bannerId.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        SplashActivity.AdTypeSplash = "1";
        TransactionActivityNI fb = Robolectric.buildActivity(TransactionActivityNI.class).setup().get();
        AppRun.idle(2000);
        // On Facebook days, with no ad delivered, both places stay empty and the back button still
        // finishes the screen.
        assertEquals(0, ((ViewGroup) fb.findViewById(R.id.NativeBannerAdLayout)).getChildCount());
        assertEquals(0, ((ViewGroup) fb.findViewById(R.id.bannerId)).getChildCount());
        fb.findViewById(R.id.back).performClick();
        AppRun.idle(2000);
        assertTrue(fb.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup container = main.findViewById(R.id.bannercontainer);
        assertEquals(1, container.getChildCount());
        // MainActivity's container is filled with a Facebook AdView in the same Facebook-day
        // setting.
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
    }
}
