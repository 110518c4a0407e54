package cn.com.elrotor.mobile.base.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space in a list: [space] pixels between neighbouring items and [edgeSpace] on the two sides
 * across the list; the first item gets [firstItemSpaces] times [space] before it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int edgeSpace;
    private final int firstItemSpaces;

    public SpaceItemDecoration(int space, int edgeSpace, int firstItemSpaces) {
        this.space = space;
        this.edgeSpace = edgeSpace;
        this.firstItemSpaces = firstItemSpaces;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        int before = parent.getChildAdapterPosition(view) == 0 ? space * firstItemSpaces : 0;
        if (horizontal) {
            outRect.set(before, edgeSpace, space, edgeSpace);
        } else {
            outRect.set(edgeSpace, before, edgeSpace, space);
        }
    }
}
