// Stand-in for zyyoona7 WheelView/PickerView (com.github.zyyoona7:wheelview, pickerview 1.x), not served here: only the members this app calls
package com.zyyoona7.picker.listener;

/** State 0: the wheels stand still; 1: a wheel is dragged; 2: a wheel runs on by itself. */
public interface OnPickerScrollStateChangedListener {
    void onScrollStateChanged(int state);
}
