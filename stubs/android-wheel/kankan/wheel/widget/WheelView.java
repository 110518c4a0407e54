// Stand-in for android-wheel (kankan.wheel, a library project never published), not served here: only the members this app calls
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the adapter's item views, the current item in the middle between two lines. Dragging
 * and flinging turn it (round and round when cyclic); it always comes to rest on an item. Scroll
 * listeners hear when a turn starts and when it has come to rest.
 */
public class WheelView extends View {

    /**
     * Fixed at five visible rows here; the library's wheel takes the count from setVisibleItems,
     * five being only its default.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    /** The parent the adapter makes its item views for (they are drawn by the wheel itself). */
    private final LinearLayout itemsParent;
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int itemHeight = 1;
    private int offset;
    private boolean cyclic;
    private boolean scrolling;
    private float lastY;

    /** Runs the settling turn frame by frame, then the wheel rests on its item. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrY());
                postOnAnimation(this);
            } else if (scrolling) {
                scrolling = false;
                offset = getCurrentItem() * itemHeight;
                invalidate();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        // Only two grey lines mark the middle row here, drawn in onDraw; the library's wheel draws
        // a centre drawable and shading at the top and bottom instead.
        linePaint.setColor(0xFFBBBBBB);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Item views are made once here; the library's wheel also watches the adapter's data and
        // redraws on a change, while this one shows a change only after setViewAdapter is called
        // again.
        itemViews.clear();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            itemViews.add(adapter.getItem(i, null, itemsParent));
        }
        scroller.forceFinished(true);
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        // An index outside the items is ignored here even on a cyclic wheel; the library's wheel
        // wraps it into range when cyclic.
        if (index >= 0 && index < itemViews.size()) {
            scroller.forceFinished(true);
            offset = index * itemHeight;
            invalidate();
        }
    }

    public int getCurrentItem() {
        int count = itemViews.size();
        if (count == 0) {
            return 0;
        }
        int index = Math.round((float) offset / itemHeight);
        return ((index % count) + count) % count;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int current = getCurrentItem();
        int widest = 0;
        int tallest = 1;
        int childWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        for (View item : itemViews) {
            item.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            widest = Math.max(widest, item.getMeasuredWidth());
            tallest = Math.max(tallest, item.getMeasuredHeight());
        }
        itemHeight = tallest;
        offset = current * itemHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemViews.size();
        if (count == 0) {
            return;
        }
        int width = getWidth();
        float centerTop = (getHeight() - itemHeight) / 2f;
        int nearest = Math.round((float) offset / itemHeight);
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            int index = nearest + k;
            if (!cyclic && (index < 0 || index >= count)) {
                continue;
            }
            View item = itemViews.get(((index % count) + count) % count);
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, centerTop + index * itemHeight - offset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemViews.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                scrollTo(offset + Math.round(lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = Math.round(-velocityTracker.getYVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                if (scrolling) {
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (itemViews.size() - 1) * itemHeight;
                    // a fling runs on, then ends on the item it comes nearest to
                    scroller.fling(0, offset, 0, velocity, 0, 0, min, max);
                    int target = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
                    scroller.forceFinished(true);
                    scroller.startScroll(0, offset, 0, target - offset, 300);
                    postOnAnimation(settle);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void scrollTo(int newOffset) {
        offset = cyclic ? newOffset : Math.max(0, Math.min((itemViews.size() - 1) * itemHeight, newOffset));
        invalidate();
    }
}
