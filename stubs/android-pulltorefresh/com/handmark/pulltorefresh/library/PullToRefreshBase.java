// Stand-in for Android-PullToRefresh (chrisbanes, com.handmark.pulltorefresh.library; never published), not served here: only the members this app calls
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The refreshable view between a header and a footer. Dragging down while the view is at its top
 * (or up at its bottom, in Mode.BOTH) opens the header (footer); let go past its full height and
 * it stays open, spinning, and the listener is told; {@link #onRefreshComplete()} closes it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub has only two modes; the library's Mode also has DISABLED, PULL_FROM_START,
     * PULL_FROM_END and MANUAL_REFRESH_ONLY, with PULL_DOWN_TO_REFRESH as an alias of
     * PULL_FROM_START, so pull-up-only and disabled pulling cannot be set here.
     */
    public enum Mode { PULL_DOWN_TO_REFRESH, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final LoadingLayout header, footer;
    private final int touchSlop, fullHeight;
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private float downY;
    private LoadingLayout pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        fullHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** The label of the header that is being pulled or refreshing. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        // In this stub, setLastUpdatedLabel replaces the one line of text in both header and
        // footer. In the library, it sets the smaller second line under the pull, release and
        // refreshing texts, which stay shown.
        return label -> {
            header.label.setText(label);
            footer.label.setText(label);
        };
    }

    /** Opens the header as if pulled down and tells the listener. */
    public final void setRefreshing() {
        startRefreshing(header);
    }

    /** As {@link #setRefreshing()}, with the header shown this many pixels lower. */
    public final void setRefreshing(int headerOffset) {
        header.setPadding(0, headerOffset, 0, 0);
        startRefreshing(header);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setPadding(0, 0, 0, 0);
        header.show(0, false);
        footer.show(0, false);
    }

    private void startRefreshing(LoadingLayout layout) {
        refreshing = true;
        layout.show(fullHeight + layout.getPaddingTop(), true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (layout == header) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, this stub intercepts nothing, so the list can be scrolled. The library
        // by default consumes move events while refreshing, unless scrolling while refreshing is
        // enabled.
        if (refreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && pulling == null) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && isReadyForPullStart()) {
                pulling = header;
            } else if (-dy > touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
                pulling = footer;
            }
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulling == null) {
            return false;
        }
        int pulled = (int) Math.abs(event.getY() - downY) / 2;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pulling.show(pulled, false);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (pulled >= fullHeight && event.getAction() == MotionEvent.ACTION_UP) {
                startRefreshing(pulling);
            } else {
                pulling.show(0, false);
            }
            pulling = null;
        }
        return true;
    }

    private static class LoadingLayout extends LinearLayout {
        final ProgressBar progress;
        final TextView label;

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            progress = new ProgressBar(context);
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            addView(progress, new LayoutParams(size, size));
            label = new TextView(context);
            addView(label);
        }

        void show(int height, boolean spinning) {
            progress.setVisibility(spinning ? VISIBLE : INVISIBLE);
            getLayoutParams().height = height;
            requestLayout();
        }
    }
}
