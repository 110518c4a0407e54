/*
 * Two fields drive dragging: modify gates the long press, and dragPosition holds the index of the
 * carried channel, or INVALID_POSITION when none. A long press on a movable cell sets it; each
 * later move hands the hovered position to the adapter's exchange and follows the item there, and
 * up or cancel ends the drag.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The "my channels" grid: while in modify mode a long press picks a channel up and dragging it
 * over other cells moves it there (through {@link DragAdapter#exchange}). It measures to its full
 * height, as it sits in a scrolling page.
 */
public class DragGrid extends GridView {
    private boolean modify;
    private int dragPosition = AdapterView.INVALID_POSITION;

    public DragGrid(Context context) {
        super(context);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemLongClickListener((parent, view, position, id) -> {
            DragAdapter<?> adapter = dragAdapter();
            // Returning false leaves the long press unhandled, so outside modify mode, with
            // another adapter type, or on a fixed channel no drag starts.
            if (!modify || adapter == null || adapter.isFixed(position)) {
                return false;
            }
            dragPosition = position;
            return true;
        });
    }

    public void setModify(boolean modify) {
        this.modify = modify;
        // Switching mode drops any drag in progress.
        dragPosition = AdapterView.INVALID_POSITION;
    }

    public boolean isModify() {
        return modify;
    }

    private DragAdapter<?> dragAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof DragAdapter ? (DragAdapter<?>) adapter : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != AdapterView.INVALID_POSITION) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    // exchange removes the item and reinserts it at target, so with A,B,C,D
                    // dragging B over D gives A,C,D,B and B now sits at 3, which is why
                    // dragPosition follows target.
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    DragAdapter<?> adapter = dragAdapter();
                    if (adapter != null && target != AdapterView.INVALID_POSITION && target != dragPosition
                            && !adapter.isFixed(target)) {
                        adapter.exchange(dragPosition, target);
                        dragPosition = target;
                    }
                    // Consumed even when nothing moves, so the grid neither scrolls nor fires
                    // clicks during a drag.
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragPosition = AdapterView.INVALID_POSITION;
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its size in the low 30 bits, so MAX_VALUE >> 2 is the largest size
        // that leaves the mode bits alone; with AT_MOST every row gets measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
