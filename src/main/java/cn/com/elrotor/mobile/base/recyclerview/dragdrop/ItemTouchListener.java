/*
 * Callbacks that DragItemTouchCallback forwards; onItemMove's result decides whether
 * ItemTouchHelper treats the drag as a completed move.
 */
package cn.com.elrotor.mobile.base.recyclerview.dragdrop;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchListener {
    /**
     * 当item 移动时的回调
     */
    boolean onItemMove(int from, int to);

    /**
     * 当item 侧滑时的回调
     */
    boolean onItemSwipe(int position);

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
