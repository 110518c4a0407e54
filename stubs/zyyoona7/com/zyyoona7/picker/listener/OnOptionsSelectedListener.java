// Stand-in for zyyoona7 WheelView/PickerView (com.github.zyyoona7:wheelview, pickerview 1.x), not served here: only the members this app calls
package com.zyyoona7.picker.listener;

public interface OnOptionsSelectedListener<T> {
    void onOptionsSelected(int opt1Pos, T opt1Data, int opt2Pos, T opt2Data, int opt3Pos, T opt3Data);
}
