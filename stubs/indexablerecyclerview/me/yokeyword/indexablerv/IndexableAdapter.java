// Stand-in for IndexableRecyclerView (me.yokeyword:indexablerecyclerview), not served here: only the members this app calls
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The rows of an IndexableLayout: a subclass makes and binds the index title rows and the item
 * rows; the layout sorts the items given to setDatas into groups under their pinyin initials.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> datas;
    private IndexCallback<T> callback;
    private OnItemContentClickListener<T> onItemContentClickListener;
    private IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /** Takes the items; the callback gets the sorted rows once the layout has grouped them. */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        this.datas = datas;
        this.callback = callback;
        if (layout != null) {
            layout.onDatasChanged();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.onItemContentClickListener = listener;
    }

    List<T> getItems() {
        return datas;
    }

    IndexCallback<T> getIndexCallback() {
        return callback;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return onItemContentClickListener;
    }

    void attach(IndexableLayout layout) {
        this.layout = layout;
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
