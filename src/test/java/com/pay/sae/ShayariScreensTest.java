/*
 * Checks the text-list screen and the single-text screen. The list must show ten vertical rows,
 * and tapping one must open the view screen with that row's text. A view screen opened without a
 * text must show an empty field.
 */
package com.pay.sae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShayariScreensTest {

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.ShayariTextview)).getText().toString();
    }

    @Test
    public void listShowsTheTextsAndOpensTheTappedOne() {
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.ShariListReacyclerView);
        // Measuring and laying out at 480 by 4000 pixels gives the list room to bind all ten rows,
        // so each one has a view holder and a child view.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals(RecyclerView.VERTICAL, ((LinearLayoutManager) rows.getLayoutManager()).getOrientation());
        assertEquals(10, rows.getChildCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        // The second row must start at or below the bottom of the first, which confirms the
        // vertical stacking on screen.
        assertTrue(second.getTop() >= first.getBottom());
        // Only a fixed prefix of the second row's text is checked, not the whole text.
        assertTrue(text(second).startsWith("\u092c\u0926\u0932\u0928\u093e \u0928\u0939\u0940\u0902"));

        second.performClick();
        ViewActivity view = AppRun.next(list, ViewActivity.class);
        // The opened screen's text must equal the tapped row's text, so it travels from the list
        // to the view screen.
        assertEquals(text(second), ((TextView) view.findViewById(R.id.viewTextview)).getText().toString());
    }

    @Test
    public void viewWithoutATextShowsNothing() {
        ViewActivity view = Robolectric.buildActivity(ViewActivity.class).setup().get();
        assertEquals("", ((TextView) view.findViewById(R.id.viewTextview)).getText().toString());
    }
}
