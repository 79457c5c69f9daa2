// Stand-in for the ScratchView library's ScratchTextView (not served by any registry): a TextView
// under a solid grey cover that the finger wipes away. The wiped share is counted on a coarse
// 10x10 grid of cells (not from pixels); at half wiped the text is revealed.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {
    private static final int GRID = 10;
    private static final float REVEAL_SHARE = 0.5f;

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView stv, float percent);
    }

    private final boolean[][] wiped = new boolean[GRID][GRID];
    private final Paint cover = new Paint();
    private int wipedCount;
    private boolean revealed;
    private float lastX, lastY;
    private IRevealListener revealListener;

    public ScratchTextView(Context context) {
        this(context, null);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover.setColor(0xFF9E9E9E);
        cover.setStyle(Paint.Style.FILL);
    }

    public void setRevealListener(IRevealListener listener) {
        this.revealListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (revealed) return;
        float cellW = getWidth() / (float) GRID, cellH = getHeight() / (float) GRID;
        for (int col = 0; col < GRID; col++) {
            for (int row = 0; row < GRID; row++) {
                if (!wiped[col][row]) {
                    canvas.drawRect(col * cellW, row * cellH, (col + 1) * cellW, (row + 1) * cellH, cover);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        int before = wipedCount;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                wipeAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                wipeLine(lastX, lastY, x, y);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        if (wipedCount > before) {
            invalidate();
            float share = wipedCount / (float) (GRID * GRID);
            if (revealListener != null) revealListener.onRevealPercentChangedListener(this, share);
            if (share >= REVEAL_SHARE) {
                revealed = true;
                if (revealListener != null) revealListener.onRevealed(this);
            }
        }
        return true;
    }

    /** Wipes along the segment in steps of half a brush radius, so a fast swipe leaves no gaps. */
    private void wipeLine(float x0, float y0, float x1, float y1) {
        float step = brushRadius() / 2;
        int steps = Math.max(1, (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / step));
        for (int i = 1; i <= steps; i++) {
            float t = i / (float) steps;
            wipeAt(x0 + (x1 - x0) * t, y0 + (y1 - y0) * t);
        }
    }

    /** Wipes every cell whose centre lies within the brush radius of (x, y), or that holds (x, y). */
    private void wipeAt(float x, float y) {
        float cellW = getWidth() / (float) GRID, cellH = getHeight() / (float) GRID;
        float r = brushRadius();
        for (int col = 0; col < GRID; col++) {
            for (int row = 0; row < GRID; row++) {
                float cx = (col + 0.5f) * cellW, cy = (row + 0.5f) * cellH;
                boolean under = x >= col * cellW && x < (col + 1) * cellW && y >= row * cellH && y < (row + 1) * cellH;
                if (!wiped[col][row] && (under || Math.hypot(cx - x, cy - y) <= r)) {
                    wiped[col][row] = true;
                    wipedCount++;
                }
            }
        }
    }

    private float brushRadius() {
        return Math.min(getWidth(), getHeight()) / 8f;
    }
}
