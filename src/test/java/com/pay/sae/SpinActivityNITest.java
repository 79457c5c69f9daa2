/*
 * Tests the spin screen and holds static helpers that the scratch-card and withdraw tests reuse.
 * These helpers reseed a screen's wheel by reflection, read the last stored transaction, find a
 * screen's lock-timer dialog, and end a lock by rewriting its stored end time. One test seeds the
 * wheel so a spin lands on 50, then checks the collect dialog, the stored row, and that the counts
 * survive a restart. The other test spins ten times to reach zero and starts the six-hour lock. It
 * then checks that the lock persists across restarts, including an offline one, and that ending it
 * restores ten spins.
 */
package com.pay.sae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.pay.sae.Databse.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SpinActivityNITest {

    /** Reseeds the screen's wheel: java.util.Random(11) first draws 18, which lands on sector "50". */
    static void seedWheel(Class<?> screen, long seed) throws Exception {
        // setAccessible lets the test reach the field whatever its access, and get(null) works
        // because it is read as a static field.
        Field random = screen.getDeclaredField("RANDOM");
        random.setAccessible(true);
        ((Random) random.get(null)).setSeed(seed);
    }

    /** The last stored transaction as "cart amount", and how many there are. */
    static String lastRow() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        Cursor rows = db.RetrivIncomeData();
        // Combines columns 1 and 2 of the last row with the row count. A single Spin row of 50
        // gives "Spin 50 of 1", and an empty table gives null.
        String row = rows.moveToLast() ? rows.getString(1) + " " + rows.getString(2) + " of " + rows.getCount() : null;
        rows.close();
        db.close();
        return row;
    }

    /** The timer dialog the screen shows, or null. */
    static Dialog timer(Activity screen) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog is kept only if it is showing, has this screen as its base context, and
            // contains the timer text view. If several match, the last one in shown order wins.
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen && dialog.findViewById(R.id.txt_timer) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** Moves a screen's lock end, kept in its timer file, into the past. */
    static void endLock(String timerFile) {
        RuntimeEnvironment.getApplication().getSharedPreferences(timerFile, Context.MODE_PRIVATE)
                .edit().putLong("endTime1", System.currentTimeMillis() - 1000).commit();
    }

    private static ActivityController<SpinActivityNI> come() {
        return Robolectric.buildActivity(SpinActivityNI.class).setup();
    }

    private static String text(Object from, int id) {
        // Accepts only a Dialog or a SpinActivityNI; any other type fails the cast.
        TextView view = from instanceof Dialog ? ((Dialog) from).findViewById(id) : ((SpinActivityNI) from).findViewById(id);
        return view.getText().toString();
    }

    private static void spin(SpinActivityNI screen) {
        screen.findViewById(R.id.SpinWheelbtn).performClick();
        // Sixteen seconds of idle let the spin and whatever it schedules finish before the caller
        // asserts.
        AppRun.idle(16000);
    }

    @Test
    public void spinPaysTheLandedSectorAndKeepsTheCount() throws Exception {
        AppRun.splash();
        ActivityController<SpinActivityNI> first = come();
        SpinActivityNI screen = first.get();
        assertEquals("10", text(screen, R.id.SpinLeftTextView));
        assertEquals("00", text(screen, R.id.TotalCoin));
        seedWheel(SpinActivityNI.class, 11);
        spin(screen);
        assertEquals("9", text(screen, R.id.SpinLeftTextView));
        Dialog collect = ShadowDialog.getLatestDialog();
        assertTrue(collect.isShowing());
        // The collect button is hidden right after the spin. The test waits ten seconds before
        // reading the dialog and clicking the button.
        assertEquals(View.GONE, collect.findViewById(R.id.collectPointButton).getVisibility());
        AppRun.idle(10000);
        assertEquals("Collected 50 Coin", text(collect, R.id.pointTextview));
        collect.findViewById(R.id.collectPointButton).performClick();
        AppRun.idle(1000);
        assertFalse(collect.isShowing());
        assertEquals("50", text(screen, R.id.TotalCoin));
        assertEquals("9", text(screen, R.id.SpinLeftTextView));
        // The spin's prize is stored as exactly one transaction row.
        assertEquals("Spin 50 of 1", lastRow());

        // Destroying and rebuilding the screen shows that the count left and the total are kept
        // outside the activity instance.
        first.pause().stop().destroy();
        SpinActivityNI again = come().get();
        assertEquals("9", text(again, R.id.SpinLeftTextView));
        assertEquals("50", text(again, R.id.TotalCoin));
    }

    @Test
    public void lockStartsAtZeroLeftSurvivesLeavingAndEndsWithTenSpins() {
        AppRun.splash();
        ActivityController<SpinActivityNI> first = come();
        SpinActivityNI screen = first.get();
        // Ten spins without collecting still use up all ten, leaving 0.
        for (int i = 0; i < 10; i++) {
            spin(screen);
        }
        assertEquals("0", text(screen, R.id.SpinLeftTextView));
        // The eleventh spin, made at zero, opens the lock timer at just under six hours.
        spin(screen);
        Dialog timer = timer(screen);
        assertTrue(text(timer, R.id.txt_timer).matches("05:59:\\d\\d"));

        first.pause().stop().destroy();
        // An offline start and stop in between must not clear the lock: the next online start
        // shows the timer again with 0 left.
        NetworkInfo network = AppRun.offline();
        come().pause().stop().destroy();
        AppRun.online(network);
        ActivityController<SpinActivityNI> second = come();
        timer = timer(second.get());
        assertTrue(text(timer, R.id.txt_timer).matches("05:59:\\d\\d"));
        assertEquals("0", text(second.get(), R.id.SpinLeftTextView));
        // Exit on the timer dialog finishes the screen.
        timer.findViewById(R.id.Timerexitbtn).performClick();
        AppRun.idle(1000);
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();

        // With the end time in the past, a new screen gives back ten spins and a spin lowers the
        // count again.
        endLock("simplespintimer");
        SpinActivityNI later = come().get();
        assertEquals("10", text(later, R.id.SpinLeftTextView));
        assertNull(timer(later));
        spin(later);
        assertEquals("9", text(later, R.id.SpinLeftTextView));
    }
}
