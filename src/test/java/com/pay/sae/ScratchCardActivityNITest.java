/*
 * Drives the scratch-card screen under Robolectric. Helpers read text views, sweep touch events
 * across the card, and follow the intent the finishing screen starts, because each round ends with
 * the screen finishing and starting a fresh copy of itself. The first test follows one collected
 * round and one retried round, and checks that the count left drops by one per scratch. The second
 * test plays out all ten rounds and then checks the lock timer that a scratch at zero starts. It
 * also checks that the timer pauses while stopped and that its exit button closes the screen.
 * Last, it checks that moving the stored lock end into the past restores ten scratches both
 * offline and online.
 */
package com.pay.sae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardActivityNITest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String left(ScratchCardActivityNI screen) {
        return text(screen.getWindow().getDecorView(), R.id.ScratchLeftTextView);
    }

    /** Drags a finger row by row over the whole card. */
    private static void scratch(ScratchCardActivityNI screen) {
        View card = screen.findViewById(R.id.ScratchCard);
        // Width and height come from the laid-out card, so the sweep relies on setup having
        // already measured it.
        int w = card.getWidth(), h = card.getHeight();
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Makes ten horizontal passes at row centres. With h = 500, y runs 25, 75, … 475, and each
        // pass moves from x = 1 to x = w - 1 so the whole width is covered.
        for (int row = 0; row < 10; row++) {
            float y = h * (row + 0.5f) / 10;
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w - 1, y, 0));
        }
        // Idles a second through AppRun so that work the screen schedules after the sweep has run
        // before the caller checks anything.
        AppRun.idle(1000);
    }

    private static ActivityController<ScratchCardActivityNI> next(ScratchCardActivityNI from) {
        // A finished round ends with this screen finishing, and the new screen is built from the
        // intent it started, so whatever that intent carries reaches the next round.
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(ScratchCardActivityNI.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    @Test
    public void scratchRevealsTheCardAndCollectPaysItOnANewCard() {
        ScratchCardActivityNI screen = AppRun.open(ScratchCardActivityNI.class);
        assertEquals("10", left(screen));
        // The card's own text is the prize. It is read before scratching so the collect dialog,
        // the stored transaction and the next screen's total can be compared against it.
        String value = text(screen.getWindow().getDecorView(), R.id.ScratchCard);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ScratchRetry).getVisibility());
        scratch(screen);
        assertEquals("9", left(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ScratchRetry).getVisibility());
        Dialog collect = ShadowDialog.getLatestDialog();
        AppRun.idle(10000);
        assertEquals("Collected " + value + " Coin", text(collect.getWindow().getDecorView(), R.id.pointTextview));
        collect.findViewById(R.id.collectPointButton).performClick();
        AppRun.idle(1000);
        // One stored row means this round's prize was saved once, as "Scratch Card" plus the
        // value.
        assertEquals("Scratch Card " + value + " of 1", SpinActivityNITest.lastRow());

        // The restarted screen keeps the lowered count of 9 and shows the collected value as its
        // total.
        ScratchCardActivityNI card = next(screen).get();
        assertEquals("9", left(card));
        assertEquals(value, text(card.getWindow().getDecorView(), R.id.TotalCoin));
        assertEquals(View.INVISIBLE, card.findViewById(R.id.ScratchRetry).getVisibility());
        scratch(card);
        // Retrying without collecting still costs a scratch: the next screen shows 8, not 9.
        card.findViewById(R.id.ScratchRetrybtn).performClick();
        AppRun.idle(1000);
        assertEquals("8", left(next(card).get()));
    }

    @Test
    public void scratchingAtZeroLeftStartsTheLockUntilItRunsOut() {
        AppRun.splash();
        ActivityController<ScratchCardActivityNI> card = Robolectric.buildActivity(ScratchCardActivityNI.class).setup();
        // Ten scratch-and-collect rounds use up the count from 10 down to 0, and each round
        // continues on the restarted screen.
        for (int i = 0; i < 10; i++) {
            scratch(card.get());
            AppRun.idle(10000);
            ShadowDialog.getLatestDialog().findViewById(R.id.collectPointButton).performClick();
            AppRun.idle(1000);
            card = next(card.get());
        }
        assertEquals("0", left(card.get()));
        // No lock timer exists until a scratch is tried at zero.
        assertNull(SpinActivityNITest.timer(card.get()));
        scratch(card.get());
        assertEquals("Today Your Scratch Limit Is Over , Better Luck Tomorrow.",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // Right after the lock starts, the timer reads just under six hours: 05:59 with any
        // seconds.
        assertTrue(text(SpinActivityNITest.timer(card.get()).getWindow().getDecorView(), R.id.txt_timer).matches("05:59:\\d\\d"));
        card.pause().stop();
        // Once the screen is stopped the countdown stands still, so three seconds of idle leave
        // mTimeLeftInMillis unchanged.
        long stopped = card.get().mTimeLeftInMillis;
        AppRun.idle(3000);
        assertEquals(stopped, card.get().mTimeLeftInMillis);
        card.destroy();
        // Opens and closes a screen with no network to run that start-up path while the lock is
        // active, then restores the saved network info.
        NetworkInfo network = AppRun.offline();
        Robolectric.buildActivity(ScratchCardActivityNI.class).setup().pause().stop().destroy();
        AppRun.online(network);

        ActivityController<ScratchCardActivityNI> back = Robolectric.buildActivity(ScratchCardActivityNI.class).setup();
        // A fresh screen shows the lock dialog again, and its exit button finishes the screen.
        SpinActivityNITest.timer(back.get()).findViewById(R.id.Timerexitbtn).performClick();
        AppRun.idle(1000);
        assertTrue(back.get().isFinishing());
        back.pause().stop().destroy();

        // Pushing the stored end one second into the past ends the lock. The count then reads 10
        // both offline and online, and no timer shows.
        SpinActivityNITest.endLock("scratchtimer");
        network = AppRun.offline();
        assertEquals("10", left(Robolectric.buildActivity(ScratchCardActivityNI.class).setup().get()));
        AppRun.online(network);
        ScratchCardActivityNI later = Robolectric.buildActivity(ScratchCardActivityNI.class).setup().get();
        assertEquals("10", left(later));
        assertNull(SpinActivityNITest.timer(later));
    }
}
