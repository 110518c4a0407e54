// Stand-in for IndexableRecyclerView (me.yokeyword:indexablerecyclerview), not served here: only the members this app calls
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A list of items grouped under the initials of their names' pinyin (A to Z, "#" for the rest),
 * each group under a title row, with a bar of the initials at the side: touching an initial
 * scrolls its group to the top (and, with the centre overlay, shows the initial large).
 */
public class IndexableLayout extends FrameLayout {

    /** Sorts the items by their initial only; items of one initial keep their given order. */
    public static final int MODE_FAST = 0;
    /** Sorts the items by their whole pinyin. */
    public static final int MODE_ALL_LETTERS = 1;

    private static final String INDEX_SIGN = "#";

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    /** One worker for every layout of the process, a daemon so it never holds the process up. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "IndexableLayout");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RowAdapter rowAdapter = new RowAdapter();
    private IndexableAdapter<? extends IndexableEntity> adapter;
    private int compareMode = MODE_FAST;
    private TextView centerOverlay;
    private int generation;

    /**
     * The attributes go only to FrameLayout here; the library's IndexableLayout also reads its
     * index bar styling from them (text size, text colours, background), so such XML settings
     * change nothing with this stub.
     */
    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the list and the index bar are added here, plus the optional centre overlay; unlike
        // the library, no sticky copy of the current group's title row stays pinned at the top
        // while the list scrolls.
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rowAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        indexBar.setOnTouchListener((v, event) -> onIndexBarTouch(event));
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // a title row takes the whole width
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return rowAdapter.rows.get(position).isTitle() ? grid.getSpanCount() : 1;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (this.adapter == adapter) {
            return;
        }
        this.adapter = adapter;
        adapter.attach(this);
        onDatasChanged();
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    /** While an initial of the side bar is touched, it shows large in the middle of the layout. */
    public void setOverlayStyle_Center() {
        if (centerOverlay == null) {
            centerOverlay = new TextView(getContext());
            centerOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            centerOverlay.setTextColor(Color.WHITE);
            centerOverlay.setBackgroundColor(0x99000000);
            centerOverlay.setGravity(Gravity.CENTER);
            centerOverlay.setVisibility(GONE);
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            addView(centerOverlay, new LayoutParams(size, size, Gravity.CENTER));
        }
    }

    /** Groups the adapter's items off the main thread, then shows them and tells the adapter's callback. */
    void onDatasChanged() {
        IndexableAdapter<? extends IndexableEntity> current = adapter;
        if (current == null || current.getItems() == null) {
            return;
        }
        int thisGeneration = ++generation;
        List<? extends IndexableEntity> items = new ArrayList<>(current.getItems());
        int mode = compareMode;
        EXECUTOR.execute(() -> {
            List<EntityWrapper<IndexableEntity>> rows = group(items, mode);
            mainHandler.post(() -> {
                if (thisGeneration == generation) {
                    show(current, rows);
                }
            });
        });
    }

    private static List<EntityWrapper<IndexableEntity>> group(List<? extends IndexableEntity> items, int mode) {
        List<EntityWrapper<IndexableEntity>> entries = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            IndexableEntity item = items.get(i);
            String name = item.getFieldIndexBy();
            String pinyin = name == null ? "" : Pinyin.toPinyin(name, "").toLowerCase(Locale.ROOT);
            item.setFieldPinyinIndexBy(pinyin);
            char first = pinyin.isEmpty() ? ' ' : Character.toUpperCase(pinyin.charAt(0));
            String index = first >= 'A' && first <= 'Z' ? String.valueOf(first) : INDEX_SIGN;
            entries.add(new EntityWrapper<>(index, pinyin, item, i));
        }
        // a stable sort: "#" after Z; the given order stays within what compares equal
        Collections.sort(entries, (a, b) -> {
            int byIndex = indexOrder(a.getIndex()) - indexOrder(b.getIndex());
            if (byIndex != 0 || mode != MODE_ALL_LETTERS) {
                return byIndex;
            }
            return a.getPinyin().compareTo(b.getPinyin());
        });
        List<EntityWrapper<IndexableEntity>> rows = new ArrayList<>();
        String lastIndex = null;
        for (EntityWrapper<IndexableEntity> entry : entries) {
            if (!entry.getIndex().equals(lastIndex)) {
                lastIndex = entry.getIndex();
                rows.add(new EntityWrapper<>(lastIndex, null, null, -1));
            }
            rows.add(entry);
        }
        return rows;
    }

    private static int indexOrder(String index) {
        return INDEX_SIGN.equals(index) ? 'Z' + 1 : index.charAt(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void show(IndexableAdapter current, List<EntityWrapper<IndexableEntity>> rows) {
        rowAdapter.rows = rows;
        rowAdapter.notifyDataSetChanged();
        indexBar.removeAllViews();
        for (EntityWrapper<IndexableEntity> row : rows) {
            if (row.isTitle()) {
                TextView letter = new TextView(getContext());
                letter.setText(row.getIndex());
                letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                letter.setGravity(Gravity.CENTER);
                letter.setPadding(12, 2, 12, 2);
                indexBar.addView(letter);
            }
        }
        if (current.getIndexCallback() != null) {
            current.getIndexCallback().onFinished((List) rows);
        }
    }

    /**
     * A touch here only scrolls to the group and sets the overlay; the library's index bar also
     * marks the touched initial in its selected text colour.
     */
    private boolean onIndexBarTouch(MotionEvent event) {
        int count = indexBar.getChildCount();
        if (count == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (centerOverlay != null) {
                centerOverlay.setVisibility(GONE);
            }
            return true;
        }
        int top = indexBar.getChildAt(0).getTop();
        int bottom = indexBar.getChildAt(count - 1).getBottom();
        int i = bottom > top ? (int) ((event.getY() - top) * count / (bottom - top)) : 0;
        String index = ((TextView) indexBar.getChildAt(Math.max(0, Math.min(count - 1, i)))).getText().toString();
        for (int position = 0; position < rowAdapter.rows.size(); position++) {
            EntityWrapper<IndexableEntity> row = rowAdapter.rows.get(position);
            if (row.isTitle() && row.getIndex().equals(index)) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                } else {
                    recyclerView.scrollToPosition(position);
                }
                break;
            }
        }
        if (centerOverlay != null) {
            centerOverlay.setText(index);
            centerOverlay.setVisibility(VISIBLE);
        }
        return true;
    }

    /** Makes the title rows and item rows through the IndexableAdapter. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_CONTENT = 2;

        List<EntityWrapper<IndexableEntity>> rows = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).isTitle() ? TYPE_TITLE : TYPE_CONTENT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = viewType == TYPE_TITLE
                    ? adapter.onCreateTitleViewHolder(parent)
                    : adapter.onCreateContentViewHolder(parent);
            if (viewType == TYPE_CONTENT) {
                holder.itemView.setOnClickListener(v -> onContentClick(v, holder.getBindingAdapterPosition()));
            }
            return holder;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void onContentClick(android.view.View v, int position) {
            IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                EntityWrapper<IndexableEntity> row = rows.get(position);
                listener.onItemClick(v, row.getOriginalPosition(), position, row.getData());
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EntityWrapper<IndexableEntity> row = rows.get(position);
            if (row.isTitle()) {
                adapter.onBindTitleViewHolder(holder, row.getIndex());
            } else {
                ((IndexableAdapter) adapter).onBindContentViewHolder(holder, row.getData());
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
