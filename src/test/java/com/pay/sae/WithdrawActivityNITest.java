/*
 * Tests the withdraw screen with a stored coin balance. It covers the rupee value at 100 coins per
 * rupee, coloured red below 250 rupees and green from 250 up, and the paytm, bank and paypal tabs.
 * Each tab checks its fields in a fixed order and puts the first error on that field, leaving the
 * balance untouched until all fields pass. A full request opens a dialog and leaves only a
 * "Balance" row for the coins not withdrawn, or no rows when all are withdrawn. The dialog's home
 * button closes the screen after a delay and counts a failed interstitial.
 */
package com.pay.sae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pay.sae.Databse.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityNITest {

    /**
     * Expected text colours: RED below the withdrawal limit, GREEN at or above it.
     */
    private static final int RED = Color.parseColor("#D61919");
    private static final int GREEN = Color.parseColor("#388E3C");
    private WithdrawActivityNI screen;

    /**
     * Stores the balance as one "Spin" transaction before the screen opens, so the screen reads it
     * at start.
     */
    private void open(int coins) {
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.insert_trns("Spin", coins);
        db.close();
        screen = AppRun.open(WithdrawActivityNI.class);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
    }

    private int shown(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks the button and returns the error then shown on the field. */
    private String click(int button, int field) {
        tap(button);
        CharSequence error = ((EditText) screen.findViewById(field)).getError();
        // Returns null when the field shows no error.
        return error == null ? null : error.toString();
    }

    private void assertAmount(int id, String amount, int color) {
        assertEquals(amount, text(id));
        assertEquals(color, ((TextView) screen.findViewById(id)).getCurrentTextColor());
    }

    private void assertPaidOut() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("00", text(R.id.total_spin));
        // Withdrawing the whole balance leaves no transaction rows at all.
        assertNull(SpinActivityNITest.lastRow());
    }

    @Test
    public void completePaytmRequestKeepsTheCoinsNotWithdrawnAndHomeCloses() {
        open(30000);
        assertEquals("30000", text(R.id.total_spin));
        // 30000 coins at 100 per rupee are 300.0 rupees, above the 250 limit, so the text is
        // green.
        assertAmount(R.id.total_rupee, "300.0", GREEN);
        tap(R.id.paytm);
        assertEquals(View.VISIBLE, shown(R.id.paytmcard));
        assertEquals(View.GONE, shown(R.id.bankcard));
        assertEquals(View.GONE, shown(R.id.paypalcard));
        // The paytm tab prefills the coin field with the whole balance.
        assertEquals("30000", text(R.id.coin));
        // Typing 25000 of the 30000 recomputes the amount to 250.0, which exactly meets the limit.
        type(R.id.coin, "25000");
        assertAmount(R.id.amount, "250.0", GREEN);
        type(R.id.mobileno, "9876543210");
        type(R.id.ptmname, "Asha");
        tap(R.id.btnwptm);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Only the coins not withdrawn remain: 30000 - 25000 = 5000, kept as a single "Balance"
        // row.
        assertEquals("5000", text(R.id.total_spin));
        assertEquals("Balance 5000 of 1", SpinActivityNITest.lastRow());

        Dialog paid = ShadowDialog.getLatestDialog();
        // The counter is read before the click so only the failure caused by home is counted.
        int failed = AppRun.counter("AdsTracker", "AdmobInterstitialFailed");
        paid.findViewById(R.id.home).performClick();
        // The dialog closes at once, but the screen finishes only after a second of idle, with one
        // more failed interstitial counted.
        assertFalse(paid.isShowing());
        AppRun.idle(1000);
        assertTrue(screen.isFinishing());
        assertEquals(failed + 1, AppRun.counter("AdsTracker", "AdmobInterstitialFailed"));
    }

    @Test
    public void belowTwoHundredFiftyIsRedAndEveryTabRefuses() {
        open(24999);
        // 24999 coins give 249.0, not 249.99, because the rupee value drops the fraction. The
        // value therefore stays under the limit and shows red.
        assertAmount(R.id.total_rupee, "249.0", RED);
        assertAmount(R.id.amount, "249.0", RED);
        type(R.id.mobileno, "9876543210");
        type(R.id.ptmname, "Asha");
        // Each of the three submit buttons gives the same limit toast. Resetting the toasts first
        // ensures each check sees its own toast.
        for (int button : new int[]{R.id.btnwptm, R.id.btnwbnk, R.id.btnwpaypal}) {
            ShadowToast.reset();
            tap(button);
            assertEquals("You Doesn't Reached Withdrawal Limit.", ShadowToast.getTextOfLatestToast());
        }
        // None of the refusals changes the balance.
        assertEquals("24999", text(R.id.total_spin));
    }

    @Test
    public void paytmChecksTypedCoinsAndTheMobileNumber() {
        open(25000);
        type(R.id.coin, "12000");
        // 12000 coins are 120.0 rupees, under the limit, so the text is red.
        assertAmount(R.id.amount, "120.0", RED);
        type(R.id.coin, "25001");
        // 25001 is more than the 25000 held, so a toast appears and the amount keeps its last
        // value of 120.0.
        assertEquals("Insufficient Coin for Withdraw Money.", ShadowToast.getTextOfLatestToast());
        assertAmount(R.id.amount, "120.0", RED);
        type(R.id.coin, "25000");
        assertAmount(R.id.amount, "250.0", GREEN);

        assertEquals("Enter Mobile Number", click(R.id.btnwptm, R.id.mobileno));
        // Nine and eleven digits are both refused; only ten digits pass the number check.
        type(R.id.mobileno, "987654321");
        assertEquals("Invalid Mobile Number", click(R.id.btnwptm, R.id.mobileno));
        type(R.id.mobileno, "98765432101");
        assertEquals("Invalid Mobile Number", click(R.id.btnwptm, R.id.mobileno));
        type(R.id.mobileno, "9876543210");
        // With a valid number, the check moves on to the name, and nothing is withdrawn yet.
        assertEquals("Enter Your Name", click(R.id.btnwptm, R.id.ptmname));
        assertEquals("25000", text(R.id.total_spin));
    }

    @Test
    public void bankTabChecksItsFieldsInOrder() {
        open(25000);
        tap(R.id.bank);
        assertEquals(View.VISIBLE, shown(R.id.bankcard));
        assertEquals(View.GONE, shown(R.id.paytmcard));
        assertEquals(View.GONE, shown(R.id.paypalcard));
        // The bank tab also prefills the whole balance of 25000, worth 250.0.
        assertEquals("25000", text(R.id.bankcoin));
        assertAmount(R.id.bankamount, "250.0", GREEN);
        // Errors come one field at a time in this order: mobile number, bank name, IFSC code, then
        // branch.
        assertEquals("Enter Mobile Number", click(R.id.btnwbnk, R.id.bankmobileno));
        type(R.id.bankmobileno, "12345");
        assertEquals("Invalid Mobile Number", click(R.id.btnwbnk, R.id.bankmobileno));
        type(R.id.bankmobileno, "9876543210");
        assertEquals("Enter Bank Name", click(R.id.btnwbnk, R.id.bankname));
        type(R.id.bankname, "SBI");
        assertEquals("Enter IFSC Code", click(R.id.btnwbnk, R.id.ifsccode));
        type(R.id.ifsccode, "SBIN0000001");
        assertEquals("Enter Bank Branch Name", click(R.id.btnwbnk, R.id.branch));
        assertEquals("25000", text(R.id.total_spin));
        type(R.id.branch, "Main");
        // With all four fields filled, the whole balance is paid out.
        tap(R.id.btnwbnk);
        assertPaidOut();
    }

    @Test
    public void paypalTabChecksItsFieldsInOrder() {
        open(25000);
        tap(R.id.paypal);
        assertEquals(View.VISIBLE, shown(R.id.paypalcard));
        assertEquals(View.GONE, shown(R.id.paytmcard));
        assertEquals(View.GONE, shown(R.id.bankcard));
        assertEquals("25000", text(R.id.paypalcoin));
        assertAmount(R.id.paypalamount, "250.0", GREEN);
        // Paypal checks the name, then the ID, before paying out the whole balance.
        assertEquals("Enter Paypal Name", click(R.id.btnwpaypal, R.id.paypalname));
        type(R.id.paypalname, "Asha");
        assertEquals("Enter Paypal ID", click(R.id.btnwpaypal, R.id.paypalid));
        assertEquals("25000", text(R.id.total_spin));
        type(R.id.paypalid, "asha@example.com");
        tap(R.id.btnwpaypal);
        assertPaidOut();
    }
}
