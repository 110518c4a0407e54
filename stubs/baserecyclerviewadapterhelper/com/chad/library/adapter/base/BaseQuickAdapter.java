// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper:2.9.x), not served here: only the members this app calls
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each item of {@link #getData()} to a view inflated from one layout through {@link #convert},
 * below the header views added with {@link #addHeaderView}; item clicks, child clicks (BaseViewHolder.addOnClickListener) and a load-more footer that asks the
 * RequestLoadMoreListener for the next page when it comes into view.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int ALPHAIN = 0x00000001;
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;

    private static final int LOAD_MORE_DEFAULT = 1, LOAD_MORE_LOADING = 2, LOAD_MORE_FAIL = 3, LOAD_MORE_END = 4;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = LOAD_MORE_DEFAULT;
    private boolean mLoadMoreEndGone;
    private boolean mOpenAnimationEnable;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mLoadMoreStatus = LOAD_MORE_DEFAULT;
        }
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(getHeaderLayoutCount() + start, newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        // Only the removed row is notified here. The library also marks the rows after it as
        // changed, so they are bound again with their new positions.
        notifyItemRemoved(getHeaderLayoutCount() + position);
    }

    // ---- headers: one full-width row on top holding the added views one below another

    public int addHeaderView(View header) {
        boolean first = getHeaderLayoutCount() == 0;
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (first) {
            notifyItemInserted(0);
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    /** Footer views stand in one vertical row after the items (and before the load-more row). */
    public int addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        if (mFooterLayout.getChildCount() == 1) {
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
        return mFooterLayout.getChildCount() - 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    // ---- clicks

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
    }

    /** Turns the load-more row on or off (it shows only while a load-more listener is set). */
    public void setEnableLoadMore(boolean enable) {
        int before = loadMoreCount();
        mLoadMoreEnable = enable;
        int after = loadMoreCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(getHeaderLayoutCount() + mData.size() + getFooterLayoutCount());
        } else if (before == 0 && after == 1) {
            mLoadMoreStatus = LOAD_MORE_DEFAULT;
            notifyItemInserted(getHeaderLayoutCount() + mData.size() + getFooterLayoutCount());
        }
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public boolean isLoading() {
        return mLoadMoreStatus == LOAD_MORE_LOADING;
    }

    public void loadMoreComplete() {
        if (loadMoreCount() == 0) {
            return;
        }
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        notifyItemChanged(getHeaderLayoutCount() + mData.size() + getFooterLayoutCount());
    }

    public void loadMoreFail() {
        if (loadMoreCount() == 0) {
            return;
        }
        mLoadMoreStatus = LOAD_MORE_FAIL;
        notifyItemChanged(getHeaderLayoutCount() + mData.size() + getFooterLayoutCount());
    }

    public void loadMoreEnd(boolean gone) {
        if (loadMoreCount() == 0) {
            return;
        }
        mLoadMoreStatus = LOAD_MORE_END;
        mLoadMoreEndGone = gone;
        if (gone) {
            notifyItemRemoved(getHeaderLayoutCount() + mData.size() + getFooterLayoutCount());
        } else {
            notifyItemChanged(getHeaderLayoutCount() + mData.size() + getFooterLayoutCount());
        }
    }

    private int loadMoreCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        return mLoadMoreStatus == LOAD_MORE_END && mLoadMoreEndGone ? 0 : 1;
    }

    // ---- animation

    public void openLoadAnimation(int animationType) {
        // Any type other than ALPHAIN turns the entrance animation off in this stub, while the
        // library also animates its scale-in and slide-in types.
        mOpenAnimationEnable = animationType == ALPHAIN;
    }

    // ---- views

    public View getViewByPosition(int position, int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This stub sets no span size lookup, so under a GridLayoutManager the header, footer and
        // load-more rows each take one cell, whereas the library makes them span the full width.
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        if (position - headers < mData.size()) {
            return getDefItemViewType(position - headers);
        }
        return position - headers - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        // Every holder made here is a plain BaseViewHolder cast unchecked to K. An adapter whose K
        // is a subclass therefore gets a ClassCastException once the holder reaches code typed
        // with that subclass, while the library creates K itself by reflection.
        K holder;
        if (viewType == HEADER_VIEW) {
            ViewGroup oldParent = (ViewGroup) mHeaderLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(mHeaderLayout);
            }
            holder = (K) new BaseViewHolder(mHeaderLayout);
        } else if (viewType == FOOTER_VIEW) {
            ViewGroup oldParent = (ViewGroup) mFooterLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(mFooterLayout);
            }
            holder = (K) new BaseViewHolder(mFooterLayout);
        } else if (viewType == LOADING_VIEW) {
            holder = (K) new BaseViewHolder(loadMoreView(parent));
            holder.itemView.setOnClickListener(v -> {
                if (mLoadMoreStatus == LOAD_MORE_FAIL) {
                    mLoadMoreStatus = LOAD_MORE_DEFAULT;
                    notifyItemChanged(getHeaderLayoutCount() + mData.size() + getFooterLayoutCount());
                }
            });
        } else {
            holder = (K) new BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
        }
        return holder;
    }

    private View loadMoreView(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar progress = new ProgressBar(parent.getContext());
        progress.setId(android.R.id.progress);
        frame.addView(progress, new FrameLayout.LayoutParams(height * 3 / 4, height * 3 / 4, Gravity.CENTER));
        ImageView retry = new ImageView(parent.getContext());
        retry.setId(android.R.id.button1);
        retry.setImageResource(android.R.drawable.ic_popup_sync);
        frame.addView(retry, new FrameLayout.LayoutParams(height / 2, height / 2, Gravity.CENTER));
        return frame;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.adapter = this;
        if (holder.getItemViewType() == HEADER_VIEW || holder.getItemViewType() == FOOTER_VIEW) {
            return;
        }
        if (holder.getItemViewType() == LOADING_VIEW) {
            if (mLoadMoreStatus == LOAD_MORE_DEFAULT) {
                mLoadMoreStatus = LOAD_MORE_LOADING;
                holder.itemView.post(() -> mRequestLoadMoreListener.onLoadMoreRequested());
            }
            // At LOAD_MORE_END with the row kept, both views are hidden and the row stays a blank
            // 40dp strip, where the library's default load-more view shows its end text.
            holder.getView(android.R.id.progress).setVisibility(
                    mLoadMoreStatus == LOAD_MORE_LOADING ? View.VISIBLE : View.GONE);
            holder.getView(android.R.id.button1).setVisibility(
                    mLoadMoreStatus == LOAD_MORE_FAIL ? View.VISIBLE : View.GONE);
            return;
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (pos >= 0) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                }
            });
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (mOpenAnimationEnable && holder.getItemViewType() != LOADING_VIEW && holder.getItemViewType() != HEADER_VIEW
                && holder.getItemViewType() != FOOTER_VIEW && holder.getLayoutPosition() > mLastAnimatedPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            mLastAnimatedPosition = holder.getLayoutPosition();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
