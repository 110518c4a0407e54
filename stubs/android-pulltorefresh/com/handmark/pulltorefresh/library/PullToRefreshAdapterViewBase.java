// Stand-in for Android-PullToRefresh (chrisbanes, com.handmark.pulltorefresh.library; never published), not served here: only the members this app calls
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/** A PullToRefreshBase around a list: pulls start at its first or last item. */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean lastItemVisible;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
                    onLastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    /** Shown in place of the list while its adapter is empty. */
    public final void setEmptyView(View emptyView) {
        // Unlike the library, a null view is not accepted here and fails at this call. An empty
        // view set earlier is also not removed from the frame, so a second call leaves both views
        // in it.
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        ViewGroup listParent = (ViewGroup) getRefreshableView().getParent();
        if (listParent == this) {
            FrameLayout frame = new FrameLayout(getContext());
            int index = indexOfChild(getRefreshableView());
            ViewGroup.LayoutParams params = getRefreshableView().getLayoutParams();
            removeView(getRefreshableView());
            frame.addView(getRefreshableView(), new FrameLayout.LayoutParams(-1, -1));
            addView(frame, index, params);
            listParent = frame;
        }
        listParent.addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0
                && list.getChildAt(0) != null && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        int last = list.getChildCount() - 1;
        return list.getCount() == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                && last >= 0 && list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
