/*
 * Tests where the splash screen leads and which settings it loads. A new user is sent to login,
 * and a later settings write does not start another screen. A logged-in user is sent to the home
 * screen after the ad settings are stored in preference_data and set in SplashActivity's static
 * fields. With no network, the splash waits on a retry dialog that restarts the splash only once a
 * connected network is set. The last test clears the ad SDK's static loader state and waits for
 * the application start to produce the SDK's debug log.
 */
package com.pay.sae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void newUserGoesFromSplashToLogin() {
        SplashActivity splash = AppRun.splash();
        assertEquals("1", SplashActivity.AdTypeSplash);
        assertEquals(1, SplashActivity.DelayClickCountSplash);
        assertEquals(2, SplashActivity.AdmobInstIDList.size());
        AppRun.next(splash, LoginActivityNI.class);
        assertTrue(splash.isFinishing());
        // After the splash has moved on, a settings change written to the database must not start
        // another screen, even after 3.5 seconds of idle.
        FirebaseDatabase.getInstance().getReference().child("URL").child("AdsType").setValue("1");
        AppRun.idle(3500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loggedInUserGoesToHomeWithTheSettingsStoredAndPublished() {
        // Static fields are reset first, so the values asserted below can only come from this
        // splash start.
        SplashActivity.FBInstAdsStatus = null;
        SplashActivity.FBNativeBannerIDList.clear();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preference_data", Context.MODE_PRIVATE);
        // commit stores the login flag synchronously, before the splash reads it.
        prefs.edit().putBoolean("LoginStatus", true).commit();
        SplashActivity splash = AppRun.splash();
        assertEquals("1", prefs.getString("AdsType", null));
        assertEquals("0", prefs.getString("FBInstStatus", null));
        assertEquals(1, prefs.getInt("AdmobAdsDelayClick", -1));
        assertEquals("0", SplashActivity.FBInstAdsStatus);
        assertEquals(1, SplashActivity.AdmobAdsDelayClickSplash);
        assertEquals(Arrays.asList("IMG_16_9_APP_INSTALL#YOUR_NATIVE_BANNER_PLACEMENT_ID"), SplashActivity.FBNativeBannerIDList);
        AppRun.next(splash, MainActivityNI.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineSplashRetriesUntilANetworkIsBack() {
        AppRun.offline();
        SplashActivity splash = AppRun.splash();
        // Offline, the splash starts nothing and shows a retry dialog instead.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View retry = dialog.findViewById(R.id.retrye);
        // Retrying while still offline shows a snackbar inside the dialog and leaves the dialog
        // open.
        retry.performClick();
        AppRun.idle(500);
        TextView snack = dialog.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Check Your Internet Connection", snack.getText().toString());
        assertTrue(dialog.isShowing());

        ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network info makes the next retry pass: the dialog closes, and the
        // splash starts itself again and finishes.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        retry.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The SDK starts once per class loader, so its static state is cleared before this start-up. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void applicationStartsTheAudienceNetworkSdk() throws Exception {
        // An earlier start may still be initializing the SDK, so this waits up to 100 × 50 ms = 5
        // s for it to end before clearing its state.
        AtomicBoolean initializing = (AtomicBoolean) sdkField("sInitializing");
        for (int i = 0; i < 100 && initializing.get(); i++) {
            Thread.sleep(50);
        }
        AppRun.idle(1000);
        // Clearing the log and the loader reference means any later debug line can only come from
        // the start below.
        ShadowLog.clear();
        ((AtomicReference<?>) sdkField("sDynamicLoader")).set(null);

        // With lazy loading on, the application is created here on first request and must register
        // itself as the app instance.
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getmInstance());
        // Polls up to 100 times, sleeping 50 ms and idling 200 ms each time, for the SDK's debug
        // log.
        for (int i = 0; i < 100 && !sdkReported(); i++) {
            Thread.sleep(50);
            AppRun.idle(200);
        }
        assertTrue(sdkReported());
    }

    private static Object sdkField(String name) throws Exception {
        // Reads a static field of the SDK's loader factory by reflection, whatever its access.
        Field field = DynamicLoaderFactory.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static boolean sdkReported() {
        // Returns true as soon as any DEBUG entry appears under the SDK's log tag; entries at
        // other levels are ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FBAudienceNetwork")) {
            if (item.type == Log.DEBUG) {
                return true;
            }
        }
        return false;
    }
}
