// Stand-in for RecyclerViewHelper (cncoderx, com.cncoderx.recyclerviewhelper), not served here: only the members this app calls
package com.cncoderx.recyclerviewhelper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cncoderx.recyclerviewhelper.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Header and footer views and item clicks for a RecyclerView: the RecyclerView gets an adapter
 * that shows the headers, then the app's adapter's items, then the footers.
 */
public final class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        wrapper(recyclerView).setInner(adapter);
    }

    public static void addHeaderView(RecyclerView recyclerView, View view) {
        addHeaderView(recyclerView, view, true);
    }

    /** fullSpan: in a grid, the header takes the whole width. */
    public static void addHeaderView(RecyclerView recyclerView, View view, boolean fullSpan) {
        wrapper(recyclerView).addFixed(wrapper(recyclerView).headers, view, fullSpan);
    }

    public static void addFooterView(RecyclerView recyclerView, View view) {
        wrapper(recyclerView).addFixed(wrapper(recyclerView).footers, view, true);
    }

    public static void setOnItemClickListener(RecyclerView recyclerView, OnItemClickListener listener) {
        wrapper(recyclerView).onItemClickListener = listener;
    }

    private static FixedViewAdapter wrapper(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof FixedViewAdapter) {
            return (FixedViewAdapter) recyclerView.getAdapter();
        }
        FixedViewAdapter wrapper = new FixedViewAdapter(recyclerView);
        recyclerView.setAdapter(wrapper);
        return wrapper;
    }

    private static final class FixedView {
        final View view;
        final boolean fullSpan;
        final int viewType;

        FixedView(View view, boolean fullSpan, int viewType) {
            this.view = view;
            this.fullSpan = fullSpan;
            this.viewType = viewType;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class FixedViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // header and footer view types, far below any type an app adapter uses
        private static final int FIXED_TYPE_BASE = Integer.MIN_VALUE / 2;

        final List<FixedView> headers = new ArrayList<>();
        final List<FixedView> footers = new ArrayList<>();
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter inner;
        OnItemClickListener onItemClickListener;
        private int nextFixedType = FIXED_TYPE_BASE;

        private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        FixedViewAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        void setInner(RecyclerView.Adapter adapter) {
            if (inner != null) {
                inner.unregisterAdapterDataObserver(observer);
            }
            inner = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(observer);
            }
            notifyDataSetChanged();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) layoutManager;
                GridLayoutManager.SpanSizeLookup appLookup = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        FixedView fixed = fixedAt(position);
                        if (fixed != null) {
                            return fixed.fullSpan ? grid.getSpanCount() : 1;
                        }
                        return appLookup.getSpanSize(position - headers.size());
                    }
                });
            }
        }

        void addFixed(List<FixedView> list, View view, boolean fullSpan) {
            list.add(new FixedView(view, fullSpan, nextFixedType++));
            notifyDataSetChanged();
        }

        private int innerCount() {
            return inner == null ? 0 : inner.getItemCount();
        }

        private FixedView fixedAt(int position) {
            if (position < headers.size()) {
                return headers.get(position);
            }
            int footer = position - headers.size() - innerCount();
            return footer >= 0 ? footers.get(footer) : null;
        }

        @Override
        public int getItemCount() {
            return headers.size() + innerCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            FixedView fixed = fixedAt(position);
            return fixed != null ? fixed.viewType : inner.getItemViewType(position - headers.size());
        }

        @Override
        public long getItemId(int position) {
            FixedView fixed = fixedAt(position);
            return fixed != null ? RecyclerView.NO_ID : inner.getItemId(position - headers.size());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            List<FixedView> all = new ArrayList<>(headers);
            all.addAll(footers);
            for (FixedView fixed : all) {
                if (fixed.viewType == viewType) {
                    if (fixed.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) fixed.view.getParent()).removeView(fixed.view);
                    }
                    if (fixed.fullSpan && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setFullSpan(true);
                        fixed.view.setLayoutParams(params);
                    }
                    return new RecyclerView.ViewHolder(fixed.view) {
                    };
                }
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (fixedAt(position) != null) {
                return;
            }
            int innerPosition = position - headers.size();
            inner.onBindViewHolder(holder, innerPosition);
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getBindingAdapterPosition() - headers.size();
                    if (adapterPosition >= 0 && adapterPosition < innerCount()) {
                        onItemClickListener.onItemClick(recyclerView, v, adapterPosition, inner.getItemId(adapterPosition));
                    }
                });
            }
        }
    }
}
