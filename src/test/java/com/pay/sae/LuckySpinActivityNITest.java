/*
 * Tests the lucky spin screen. The user picks a value, then spins a wheel whose random source is
 * seeded so it stops on a known sector. A match pays that sector's coins into the history once
 * collected, and a mismatch pays nothing. Each spin lowers a count of spins left from 20, and that
 * count persists across screen instances. At zero, spinning shows a six-hour lock timer that is
 * kept across closes and offline opens until SpinActivityNITest.endLock clears it.
 */
package com.pay.sae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LuckySpinActivityNITest {

    private static ActivityController<LuckySpinActivityNI> come() {
        // Each call builds a new screen, so it shows whatever count and lock state were stored.
        return Robolectric.buildActivity(LuckySpinActivityNI.class).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String left(LuckySpinActivityNI screen) {
        return text(screen.getWindow().getDecorView(), R.id.LSpinLeftTextView);
    }

    /** Picks a value (wheel seeded so it lands where wanted), spins and waits out the wheel. */
    private static Dialog spin(LuckySpinActivityNI screen, int choice, long seed) throws Exception {
        // The wheel is seeded before the click, so the landing sector is fixed for this spin.
        SpinActivityNITest.seedWheel(LuckySpinActivityNI.class, seed);
        screen.findViewById(choice).performClick();
        AppRun.idle(100);
        screen.findViewById(R.id.SpinWheelbtn).performClick();
        // Sixteen seconds is enough for the wheel to stop and the result dialog to appear.
        AppRun.idle(16000);
        return ShadowDialog.getLatestDialog();
    }

    private static String spinWithoutPick(LuckySpinActivityNI screen) {
        screen.findViewById(R.id.SpinWheelbtn).performClick();
        AppRun.idle(500);
        // The snackbar is attached to the window, so its text is read from the decor view.
        return text(screen.getWindow().getDecorView(), R.id.snackbar_text);
    }

    @Test
    public void matchingPickPaysAndThePickIsCleared() throws Exception {
        AppRun.splash();
        ActivityController<LuckySpinActivityNI> first = come();
        LuckySpinActivityNI screen = first.get();
        assertEquals("20", left(screen));
        assertEquals("Please Select Value", spinWithoutPick(screen));
        // A spin refused for lack of a pick does not use up a spin.
        assertEquals("20", left(screen));

        // Seed 6 draws 331: the wheel stops on sector "07", and choice_5 is 7.
        Dialog collect = spin(screen, R.id.choice_5, 6);
        // The spin is counted when the wheel stops, before the reward is collected.
        assertEquals("19", left(screen));
        AppRun.idle(10000);
        assertEquals("Congrats!!", text(collect.getWindow().getDecorView(), R.id.msg));
        assertEquals("Collected 7 Coin", text(collect.getWindow().getDecorView(), R.id.pointTextview));
        collect.findViewById(R.id.collectPointButton).performClick();
        AppRun.idle(1000);
        assertFalse(collect.isShowing());
        // The total shown comes from the coin history, which now holds this spin's 7 coins.
        assertEquals("7", text(screen.getWindow().getDecorView(), R.id.TotalCoin));
        assertEquals("Lucky Spin 7 of 1", SpinActivityNITest.lastRow());

        // The pick is cleared after a spin, so spinning again without a new pick is refused.
        assertEquals("Please Select Value", spinWithoutPick(screen));
        spin(screen, R.id.choice_2, 11);
        assertEquals("18", left(screen));
        first.pause().stop().destroy();
        // The count of 18 survives destroying the screen and building a new one.
        assertEquals("18", left(come().get()));
    }

    @Test
    public void otherSectorThanThePickPaysNothing() throws Exception {
        LuckySpinActivityNI screen = AppRun.open(LuckySpinActivityNI.class);
        // Seed 11 draws 18: the wheel stops on sector "50", and choice_2 is 10.
        Dialog collect = spin(screen, R.id.choice_2, 11);
        AppRun.idle(10000);
        View dialog = collect.getWindow().getDecorView();
        assertEquals("Opps!!", text(dialog, R.id.msg));
        assertEquals("Value Not Match", text(dialog, R.id.pointTextview));
        assertEquals("Try Again", text(dialog, R.id.collectPointButton));
        collect.findViewById(R.id.collectPointButton).performClick();
        AppRun.idle(1000);
        // A mismatch adds no coins but still uses one of the twenty spins.
        assertEquals(0, Integer.parseInt(text(screen.getWindow().getDecorView(), R.id.TotalCoin)));
        assertEquals("19", left(screen));
    }

    @Test
    public void lockStartsAtZeroLeftAndEndsWithTwentySpins() throws Exception {
        AppRun.splash();
        ActivityController<LuckySpinActivityNI> first = come();
        LuckySpinActivityNI screen = first.get();
        // Twenty spins from a full count leave none.
        for (int i = 0; i < 20; i++) {
            spin(screen, R.id.choice_1, 11);
        }
        assertEquals("0", left(screen));
        screen.findViewById(R.id.SpinWheelbtn).performClick();
        AppRun.idle(1000);
        Dialog timer = SpinActivityNITest.timer(screen);
        // A lock that has just started reads between 05:59:00 and 05:59:59.
        assertTrue(text(timer.getWindow().getDecorView(), R.id.txt_timer).matches("05:59:\\d\\d"));
        screen.findViewById(R.id.SpinWheelbtn).performClick();
        first.pause().stop();
        // While the screen is stopped the countdown does not run, so the remaining time stays the
        // same over 3 s of idling.
        long stopped = screen.mTimeLeftInMillis;
        AppRun.idle(3000);
        assertEquals(stopped, screen.mTimeLeftInMillis);
        first.destroy();
        // Opening and closing the screen offline must not clear the lock: the next online screen
        // still shows the timer.
        NetworkInfo network = AppRun.offline();
        come().pause().stop().destroy();
        AppRun.online(network);
        ActivityController<LuckySpinActivityNI> second = come();
        // The timer's exit button closes the screen rather than only the dialog.
        SpinActivityNITest.timer(second.get()).findViewById(R.id.Timerexitbtn).performClick();
        AppRun.idle(1000);
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();

        // Once the lock named luckyspintimer has ended, the count is back to 20 and no timer
        // appears.
        SpinActivityNITest.endLock("luckyspintimer");
        LuckySpinActivityNI later = come().get();
        assertEquals("20", left(later));
        assertNull(SpinActivityNITest.timer(later));
    }
}
