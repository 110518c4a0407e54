/*
 * Draws three equal bars across the view's width. Each bar's height follows the absolute sine of
 * the time since construction, shifted for each bar, so heights run from 30% to 100% of the view.
 * Each draw schedules the next one about 50 ms later while the view is visible, which keeps the
 * animation running.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "now playing" mark: three bars that rise and fall in turn while the view is shown, in the
 * colour {@link #setBarColor} gives.
 */
public class Indicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long start = System.currentTimeMillis();

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE53935);
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bars = 3;
        // Each gap is a ninth of the width: at width 90, gaps are 10 and bars are (90-20)/3 ≈
        // 23.3.
        float gap = getWidth() / (bars * 3f);
        float barWidth = (getWidth() - gap * (bars - 1)) / bars;
        long t = System.currentTimeMillis() - start;
        for (int i = 0; i < bars; i++) {
            // Dividing by 300 makes one rise and fall take about 942 ms (π·300); 1.3 rad offsets
            // each bar from the one before.
            double phase = (t / 300.0) + i * 1.3;
            float level = (float) (0.3 + 0.7 * Math.abs(Math.sin(phase)));
            float left = i * (barWidth + gap);
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
        }
        // Stops rescheduling once the view is not VISIBLE; it starts again only when something
        // redraws it.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(50);
        }
    }
}
