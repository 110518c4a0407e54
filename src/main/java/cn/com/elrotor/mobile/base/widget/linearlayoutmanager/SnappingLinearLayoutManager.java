/*
 * Replaces LinearLayoutManager's smooth scroll with a LinearSmoothScroller that snaps the target
 * to the start edge in both orientations. The item therefore ends at the top or left instead of
 * the nearest edge.
 */
package cn.com.elrotor.mobile.base.widget.linearlayoutmanager;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** A list whose smooth scroll to a position ends with that item at the start of the list. */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction comes from this layout manager, which accounts for orientation and
                // reverse layout.
                return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        // The target must be set before startSmoothScroll begins the scroll.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
