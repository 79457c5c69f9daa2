package com.pay.sae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void newUserGoesFromSplashToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("1", SplashActivity.AdTypeSplash);
        assertEquals(1, SplashActivity.DelayClickCountSplash);
        assertTrue(SplashActivity.FBInstIDList.size() > 0);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivityNI.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
