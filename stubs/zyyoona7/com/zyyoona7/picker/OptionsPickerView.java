// Stand-in for zyyoona7 WheelView/PickerView (com.github.zyyoona7:wheelview, pickerview 1.x), not served here: only the members this app calls
package com.zyyoona7.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.zyyoona7.picker.listener.OnOptionsSelectedListener;
import com.zyyoona7.picker.listener.OnPickerScrollStateChangedListener;

import java.util.List;

/**
 * Up to three wheels side by side: one list (setData), or three linked levels (setLinkageData),
 * where the second wheel shows the children of the first wheel's item and the third those of the
 * second's. A wheel that is not used is hidden and reports position -1 and no item.
 */
public class OptionsPickerView<T> extends LinearLayout implements WheelView.Listener {

    private final WheelView<T> wheel1;
    private final WheelView<T> wheel2;
    private final WheelView<T> wheel3;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private boolean resetSelectedPosition;
    private OnOptionsSelectedListener<T> onOptionsSelectedListener;
    private OnPickerScrollStateChangedListener onPickerScrollStateChangedListener;

    public OptionsPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        wheel1 = new WheelView<>(context, this);
        wheel2 = new WheelView<>(context, this);
        wheel3 = new WheelView<>(context, this);
        for (WheelView<T> wheel : wheels()) {
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        wheel2.setVisibility(GONE);
        wheel3.setVisibility(GONE);
    }

    @SuppressWarnings("unchecked")
    private WheelView<T>[] wheels() {
        return new WheelView[]{wheel1, wheel2, wheel3};
    }

    /** One wheel with these items. */
    public void setData(List<T> data) {
        options2 = null;
        options3 = null;
        wheel2.setVisibility(GONE);
        wheel3.setVisibility(GONE);
        wheel1.setData(data, resetSelectedPosition);
    }

    /** Three linked wheels: options2.get(i) are the children of item i, options3.get(i).get(j) those of its child j. */
    public void setLinkageData(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheel2.setVisibility(VISIBLE);
        wheel3.setVisibility(VISIBLE);
        wheel1.setData(options1, resetSelectedPosition);
        linkFrom(wheel1);
    }

    private void linkFrom(WheelView<?> changed) {
        if (options2 == null) {
            return;
        }
        int p1 = wheel1.getSelectedPosition();
        if (changed == wheel1) {
            wheel2.setData(p1 < 0 ? null : options2.get(p1), true);
        }
        int p2 = wheel2.getSelectedPosition();
        wheel3.setData(p1 < 0 || p2 < 0 || options3.get(p1) == null ? null : options3.get(p1).get(p2), true);
    }

    @Override
    public void onSelected(WheelView<?> wheel, int position) {
        if (wheel != wheel3) {
            linkFrom(wheel);
        }
        // A wheel here calls onSelected for each row it passes while dragging or flinging, so this
        // listener also hears the rows in between. In the library, the listener hears only the
        // item a wheel comes to rest on.
        if (onOptionsSelectedListener != null) {
            onOptionsSelectedListener.onOptionsSelected(getOpt1SelectedPosition(), getOpt1SelectedData(),
                    getOpt2SelectedPosition(), getOpt2SelectedData(), getOpt3SelectedPosition(), getOpt3SelectedData());
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (onPickerScrollStateChangedListener != null) {
            onPickerScrollStateChangedListener.onScrollStateChanged(state);
        }
    }

    public void setOnOptionsSelectedListener(OnOptionsSelectedListener<T> listener) {
        onOptionsSelectedListener = listener;
    }

    public void setOnPickerScrollStateChangedListener(OnPickerScrollStateChangedListener listener) {
        onPickerScrollStateChangedListener = listener;
    }

    /** Whether new data puts the wheels back on their first item. */
    public void setResetSelectedPosition(boolean reset) {
        resetSelectedPosition = reset;
    }

    public void setVisibleItems(int visibleItems) {
        for (WheelView<T> wheel : wheels()) {
            wheel.visibleItems = visibleItems;
            wheel.requestLayout();
        }
    }

    public void setTextSize(float textSize, boolean isSp) {
        float px = isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()) : textSize;
        for (WheelView<T> wheel : wheels()) {
            wheel.textSize = px;
            wheel.requestLayout();
        }
    }

    public void setLineSpacing(float lineSpacing, boolean isDp) {
        float px = isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacing, getResources().getDisplayMetrics()) : lineSpacing;
        for (WheelView<T> wheel : wheels()) {
            wheel.lineSpacing = px;
            wheel.requestLayout();
        }
    }

    public void setShowDivider(boolean showDivider) {
        for (WheelView<T> wheel : wheels()) {
            wheel.showDivider = showDivider;
            wheel.invalidate();
        }
    }

    public void setDividerColorRes(int colorRes) {
        int color = getContext().getColor(colorRes);
        for (WheelView<T> wheel : wheels()) {
            wheel.dividerColor = color;
            wheel.invalidate();
        }
    }

    public void setSelectedRectColorRes(int colorRes) {
        int color = getContext().getColor(colorRes);
        for (WheelView<T> wheel : wheels()) {
            wheel.selectedRectColor = color;
            wheel.invalidate();
        }
    }

    public void setNormalItemTextColorRes(int colorRes) {
        int color = getContext().getColor(colorRes);
        for (WheelView<T> wheel : wheels()) {
            wheel.normalColor = color;
            wheel.invalidate();
        }
    }

    public void setSelectedItemTextColor(int color) {
        for (WheelView<T> wheel : wheels()) {
            wheel.selectedColor = color;
            wheel.invalidate();
        }
    }

    public void setSoundEffect(boolean soundEffect) {
        for (WheelView<T> wheel : wheels()) {
            wheel.soundEffect = soundEffect;
        }
    }

    public void setTypeface(Typeface typeface) {
        for (WheelView<T> wheel : wheels()) {
            wheel.setTypeface(typeface);
        }
    }

    public int getOpt1SelectedPosition() {
        return wheel1.getSelectedPosition();
    }

    public T getOpt1SelectedData() {
        return wheel1.getSelectedData();
    }

    public int getOpt2SelectedPosition() {
        return wheel2.getVisibility() == VISIBLE ? wheel2.getSelectedPosition() : -1;
    }

    public T getOpt2SelectedData() {
        return wheel2.getVisibility() == VISIBLE ? wheel2.getSelectedData() : null;
    }

    public int getOpt3SelectedPosition() {
        return wheel3.getVisibility() == VISIBLE ? wheel3.getSelectedPosition() : -1;
    }

    public T getOpt3SelectedData() {
        return wheel3.getVisibility() == VISIBLE ? wheel3.getSelectedData() : null;
    }
}
