// Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar 2.x), not served here: only the members this app calls
package com.warkiz.widget;

/** What onSeeking reports: the bar, its progress (rounded and exact) and whether the user moved it. */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
