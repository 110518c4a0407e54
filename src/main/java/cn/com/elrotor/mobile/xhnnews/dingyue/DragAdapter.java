package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * The "my channels" grid of the channel editor: the subscribed channels in their order. Channels
 * the user must keep (mustSubscribe) cannot be removed or moved; the list can be reordered by
 * {@link DragGrid} while editing, and one cell can be blanked while an item flies to or from it.
 */
public class DragAdapter<T> extends BaseAdapter {
    public final Context context;
    public final List<T> items;
    public final boolean darkMode;
    /** The last cell shows no title while an item flies into it. */
    public boolean showLastItem = true;
    /** The cell being removed shows no title while its item flies away; -1 for none. */
    public int removePosition = -1;
    public boolean editMode;
    /** Set once the order or the members of the list have changed. */
    public boolean isListChanged;

    public DragAdapter(Context context, List<T> items) {
        this(context, items, false);
    }

    public DragAdapter(Context context, List<T> items, boolean darkMode) {
        this.context = context;
        this.items = items;
        this.darkMode = darkMode;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, parent, false);
        TextView title = view.findViewById(R.id.text_item);
        ImageView newBadge = view.findViewById(R.id.iv_new);
        T item = getItem(position);
        String text = titleOf(item);
        if ((!showLastItem && position == getCount() - 1) || position == removePosition) {
            text = "";
        }
        title.setText(text);
        title.setSelected(isFixed(position));
        if (darkMode) {
            title.setBackgroundColor(context.getColor(R.color.xhn_focus_divider));
            title.setTextColor(context.getColor(R.color.xhn_focus_text_primary));
        }
        newBadge.setVisibility(View.GONE);
        return view;
    }

    private static String titleOf(Object item) {
        if (item instanceof Dingyue_list_base) {
            return ((Dingyue_list_base) item).getTitle();
        }
        if (item instanceof cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list) {
            return ((cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list) item).getTitle();
        }
        return "";
    }

    /** A channel the user must keep: it is neither removed nor moved. */
    public boolean isFixed(int position) {
        T item = getItem(position);
        return item instanceof Dingyue_list_base && ((Dingyue_list_base) item).getMustSubscribe() == 1;
    }

    public boolean isLocked(int position) {
        return isFixed(position);
    }

    public void addItem(T item) {
        items.add(item);
        isListChanged = true;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position >= 0 && position < getCount()) {
            items.remove(position);
            isListChanged = true;
            notifyDataSetChanged();
        }
    }

    public void setRemovePosition(int position) {
        removePosition = position;
        notifyDataSetChanged();
    }

    public void setPendingRemovePosition(int position) {
        setRemovePosition(position);
    }

    /** Removes the cell marked by setRemovePosition. */
    public void removeMarked() {
        int position = removePosition;
        removePosition = -1;
        remove(position);
    }

    public void removePendingItem() {
        removeMarked();
    }

    /** Moves the item at from to the place of to (both movable), shifting those between. */
    public void exchange(int from, int to) {
        if (from == to || isFixed(from) || isFixed(to) || from < 0 || to < 0 || from >= getCount() || to >= getCount()) {
            return;
        }
        T item = items.remove(from);
        items.add(to, item);
        isListChanged = true;
        notifyDataSetChanged();
    }

    public void refresh() {
        removePosition = -1;
        notifyDataSetChanged();
    }

    public void setShowLastItem(boolean show) {
        showLastItem = show;
    }

    public void setVisible(boolean visible) {
        setShowLastItem(visible);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setModify(boolean modify) {
        setEditMode(modify);
    }

    public List<T> getList() {
        return items;
    }

    public List<T> getChannelList() {
        return items;
    }

    public List<T> getItemList() {
        return items;
    }
}
