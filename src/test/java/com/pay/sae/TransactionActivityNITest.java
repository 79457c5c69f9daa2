/*
 * Checks the transaction history screen against rows written straight to the database. It verifies
 * the total, the listed rows in insertion order with today's date and a time, and that back closes
 * the screen after a delay while counting one failed interstitial. With no rows, only the empty
 * text shows and the total reads 00.
 */
package com.pay.sae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pay.sae.Databse.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TransactionActivityNITest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEveryTransactionInStoredOrderAndBackCloses() {
        Database coins = new Database(RuntimeEnvironment.getApplication());
        coins.insert_trns("Spin", 50);
        coins.insert_trns("Scratch Card", 7);
        coins.insert_trns("Lucky Spin", 20);
        coins.close();
        TransactionActivityNI screen = AppRun.open(TransactionActivityNI.class);
        AppRun.idle(100);
        View page = screen.getWindow().getDecorView();
        // The total is 50 + 7 + 20 = 77.
        assertEquals("77", text(page, R.id.TotalCoin));
        assertEquals(View.GONE, page.findViewById(R.id.emptytxt).getVisibility());
        RecyclerView list = screen.findViewById(R.id.trans_recycle);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        String[] carts = {"Spin", "Scratch Card", "Lucky Spin"};
        String[] amounts = {"50", "7", "20"};
        // The rows are written during the test, so each one should carry today's date in
        // day-month-year order.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows are numbered from 1 with a trailing dot, in the order they were inserted.
            assertEquals((i + 1) + ".", text(row, R.id.idTextview));
            assertEquals(carts[i], text(row, R.id.cartTextview));
            assertEquals(amounts[i], text(row, R.id.amountTextview));
            assertEquals(today, text(row, R.id.dateTextview));
            // The time is two-digit hours and minutes followed by one non-space word, such as
            // "09:41 PM".
            assertTrue(text(row, R.id.timeTextview).matches("\\d\\d:\\d\\d \\S+"));
        }

        // The counter is read before the click so the check counts only the one failure that the
        // back press causes.
        int failed = AppRun.counter("AdsTracker", "AdmobInterstitialFailed");
        screen.findViewById(R.id.back).performClick();
        // The screen does not close at the click; it closes only after a delay.
        assertFalse(screen.isFinishing());
        AppRun.idle(1000);
        assertTrue(screen.isFinishing());
        assertEquals(failed + 1, AppRun.counter("AdsTracker", "AdmobInterstitialFailed"));
    }

    @Test
    public void withoutTransactionsOnlyTheEmptyTextShows() {
        TransactionActivityNI screen = AppRun.open(TransactionActivityNI.class);
        AppRun.idle(100);
        assertEquals("00", text(screen.getWindow().getDecorView(), R.id.TotalCoin));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptytxt).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.trans_recycle).getVisibility());
    }
}
