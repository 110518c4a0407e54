// Stand-in for zyyoona7 WheelView/PickerView (com.github.zyyoona7:wheelview, pickerview 1.x), not served here: only the members this app calls
package com.zyyoona7.wheel;

/** An item that gives the text a wheel shows for it (other items show their toString()). */
public interface IWheelEntity {
    String getWheelText();
}
