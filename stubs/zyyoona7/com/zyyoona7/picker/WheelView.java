// Stand-in for zyyoona7 WheelView/PickerView (com.github.zyyoona7:wheelview, pickerview 1.x), not served here: only the members this app calls
package com.zyyoona7.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.zyyoona7.wheel.IWheelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of an OptionsPickerView: its items' texts in rows, the selected row in the middle
 * (between two divider lines, on a coloured band); dragging and flinging scroll it, and it always
 * comes to rest on a row.
 */
class WheelView<T> extends View {

    static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_DRAGGING = 1;
    static final int SCROLL_STATE_SCROLLING = 2;

    interface Listener {
        void onSelected(WheelView<?> wheel, int position);

        void onScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final List<T> data = new ArrayList<>();
    private final Listener listener;
    private VelocityTracker velocityTracker;
    int visibleItems = 5;
    float textSize;
    float lineSpacing;
    int normalColor = 0xFF888888;
    int selectedColor = 0xFF333333;
    boolean showDivider;
    int dividerColor = 0xFFDDDDDD;
    int selectedRectColor = 0;
    boolean soundEffect;
    private int scrollOffset;
    private int selected;
    private float lastY;
    private int state = SCROLL_STATE_IDLE;

    WheelView(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        scroller = new OverScroller(context);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    void setData(List<T> items, boolean resetPosition) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        int position = resetPosition ? 0 : Math.min(selected, Math.max(0, data.size() - 1));
        scroller.forceFinished(true);
        scrollOffset = position * itemHeight();
        selected = position;
        requestLayout();
        invalidate();
    }

    void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    int getSelectedPosition() {
        return data.isEmpty() ? -1 : selected;
    }

    T getSelectedData() {
        return data.isEmpty() ? null : data.get(selected);
    }

    private int itemHeight() {
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return Math.max(1, Math.round(metrics.descent - metrics.ascent + lineSpacing));
    }

    private String textOf(T item) {
        return item instanceof IWheelEntity ? ((IWheelEntity) item).getWheelText() : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        if (selectedRectColor != 0) {
            paint.setColor(selectedRectColor);
            canvas.drawRect(0, top, getWidth(), top + itemHeight, paint);
        }
        if (showDivider) {
            paint.setColor(dividerColor);
            canvas.drawLine(0, top, getWidth(), top, paint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < data.size(); i++) {
            float rowCenter = centerY + i * itemHeight - scrollOffset;
            if (rowCenter < -itemHeight || rowCenter > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == selected ? selectedColor : normalColor);
            canvas.drawText(textOf(data.get(i)), getWidth() / 2f, rowCenter - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(settle);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setState(SCROLL_STATE_DRAGGING);
                scrollTo(scrollOffset + Math.round(lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = Math.round(-velocityTracker.getYVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                int itemHeight = itemHeight();
                int max = (data.size() - 1) * itemHeight;
                // a fling runs on, then ends on the row it comes nearest to
                scroller.fling(0, scrollOffset, 0, velocity, 0, 0, 0, max);
                int target = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
                scroller.forceFinished(true);
                scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 300);
                setState(SCROLL_STATE_SCROLLING);
                postOnAnimation(settle);
                break;
            default:
                break;
        }
        return true;
    }

    /** Runs the settling scroll frame by frame, then the wheel stands still. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (state != SCROLL_STATE_SCROLLING) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrY());
                postOnAnimation(this);
            } else {
                setState(SCROLL_STATE_IDLE);
            }
        }
    };

    private void scrollTo(int offset) {
        int itemHeight = itemHeight();
        scrollOffset = Math.max(0, Math.min((data.size() - 1) * itemHeight, offset));
        int position = Math.round((float) scrollOffset / itemHeight);
        if (position != selected) {
            selected = position;
            if (soundEffect) {
                // This stub plays the platform click. The library's WheelView plays the raw sound
                // set with setSoundEffectResource, through a SoundPool.
                playSoundEffect(SoundEffectConstants.CLICK);
            }
            // This stub reports each row change while the wheel still moves. The library's
            // WheelView reports a selected item to the picker only once scrolling has stopped.
            listener.onSelected(this, position);
        }
        invalidate();
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            listener.onScrollStateChanged(newState);
        }
    }
}
