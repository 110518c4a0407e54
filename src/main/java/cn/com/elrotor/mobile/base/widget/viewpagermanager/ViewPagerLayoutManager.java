/*
 * Turns a RecyclerView into a pager by attaching a PagerSnapHelper when the list joins the window,
 * and turns the list's child attach, child detach and idle-scroll events into OnViewPagerListener
 * calls. The two scroll overrides store the latest scroll delta in drift. The detach callback
 * reads drift to tell onPageRelease which way the list was moving. selected starts at -1 so the
 * first-page callback can fire only once, and each settled scroll overwrites it with the snapped
 * position.
 */
package cn.com.elrotor.mobile.base.widget.viewpagermanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that moves one full-screen page at a time (like a pager) and tells its listener when the
 * first page is ready, when a page leaves and when the list settles on a page.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Snaps each drag or fling to one page; onScrollStateChanged asks it which view it settled on.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    private RecyclerView.OnChildAttachStateChangeListener childListener;
    /**
     * Delta of the most recent scroll step along the layout axis; positive moves toward later
     * positions, and 0 is also reported as forward.
     */
    private int drift;
    /**
     * Stays -1 until the first page is reported, which keeps onInitComplete to a single call per
     * instance.
     */
    private int selected = -1;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        childListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // A child count of 1 means the attaching view is the only one laid out, i.e. the
                // first page.
                if (listener != null && getChildCount() == 1 && selected < 0) {
                    selected = 0;
                    listener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (listener != null) {
                    // Uses the sign of the last scroll step, so a page leaving during a scroll
                    // toward higher positions (dy = 30) gets isNext true and one leaving at dy =
                    // -30 gets false.
                    listener.onPageRelease(drift >= 0, getPosition(child));
                }
            }
        };
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
            return;
        }
        View snap = snapHelper.findSnapView(this);
        if (snap == null) {
            return;
        }
        int position = getPosition(snap);
        selected = position;
        // With 5 items, settling on position 4 reports isBottom true; any lower position reports
        // false.
        listener.onPageSelected(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
