package com.pay.sae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    }
}
