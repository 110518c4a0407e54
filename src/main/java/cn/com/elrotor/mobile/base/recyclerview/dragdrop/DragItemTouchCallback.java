/*
 * Configures ItemTouchHelper for reordering. The allowed directions depend on the layout manager,
 * and moves between different view types are refused. Moves, swipes and selection changes go to an
 * ItemTouchListener. Because long-press drag and view swipe are both disabled, gestures begin only
 * when code calls the helper's startDrag or startSwipe.
 */
package cn.com.elrotor.mobile.base.recyclerview.dragdrop;

import android.graphics.Canvas;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

public class DragItemTouchCallback extends ItemTouchHelper.Callback {
    private static final String TAG = "DragItemTouchCallback";
    private ItemTouchListener mItemTouchListener;

    public DragItemTouchCallback(@NonNull ItemTouchListener mItemTouchListener) {
        this.mItemTouchListener = mItemTouchListener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * 设置拖拽方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid and staggered-grid layouts drag in all four directions without swipe. Any other
        // layout manager, such as a linear one, drags vertically and swipes left or right.
        int dragFlags = 0;
        int swipeFlags = 0;
        //    ItemTouchHelper.DOWN (下移），ItemTouchHelper.UP(上移）
        //    ItemTouchHelper.LEFT(左移），ItemTouchHelper.RIGHT（右移）
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            //网格布局
            dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            //线性布局
            dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;

            //允许左右侧滑
            swipeFlags = ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * 拖拽移动cell 的过程
     * @return  返回false时 下标未移动，不刷新
     *          返回true 时 下标移动，进行刷新
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A dragged item never trades places with one of another view type; returning false tells
        // ItemTouchHelper that no move happened.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Positions come from the adapter, so the listener has to update its data and notify the
        // adapter for later moves to see the new order.
        return mItemTouchListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The listener sees the selection change before the base class handles it.
        mItemTouchListener.onSelectedChanged(viewHolder, actionState);
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the adapter position is forwarded; the swipe direction and the listener's boolean
        // result are dropped.
        mItemTouchListener.onItemSwipe(viewHolder.getAdapterPosition());
    }

    /**
     * 是否可以长按拖拽移动
     * @return  false 不能 true 可以
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * 是否可以侧滑
     * @return   false 不能 true 可以
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
