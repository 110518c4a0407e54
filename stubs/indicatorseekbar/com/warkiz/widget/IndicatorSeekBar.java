// Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar 2.x), not served here: only the members this app calls
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * A seek bar from isb_min to isb_max (layout attributes, default 0 to 100). With isb_ticks_count
 * ticks the progress snaps to them (four ticks from 0 to 3 give the levels 0, 1, 2, 3).
 */
public class IndicatorSeekBar extends FrameLayout {

    private static final int FREE_STEPS = 1000;

    private final SeekBar bar;
    private float min = 0;
    private float max = 100;
    private int ticksCount = 0;
    private float progress;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only these three attributes are read, by their names in the layout; the library's
            // other isb_ attributes, such as those for the indicator and tick texts, are not
            // applied here.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("isb_min".equals(name)) {
                    min = attrs.getAttributeFloatValue(i, min);
                } else if ("isb_max".equals(name)) {
                    max = attrs.getAttributeFloatValue(i, max);
                } else if ("isb_ticks_count".equals(name)) {
                    ticksCount = attrs.getAttributeIntValue(i, ticksCount);
                }
            }
        }
        bar = new SeekBar(context);
        bar.setMax(ticksCount > 1 ? ticksCount - 1 : FREE_STEPS);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progress = min;
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int step, boolean fromUser) {
                if (fromUser) {
                    progress = min + (max - min) * step / seekBar.getMax();
                    notifySeeking(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the bar to the value (kept within min and max, on the nearest tick if there are ticks). */
    public synchronized void setProgress(float value) {
        value = Math.max(min, Math.min(max, value));
        int step = Math.round((value - min) / (max - min) * bar.getMax());
        progress = ticksCount > 1 ? min + (max - min) * step / bar.getMax() : value;
        bar.setProgress(step);
        notifySeeking(false);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    private void notifySeeking(boolean fromUser) {
        if (listener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = progress;
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
    }
}
