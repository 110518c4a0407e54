/*
 * Backs a grid of subscription channel cells with a caller-supplied list, building one title cell
 * per item. Changes go through insertItem, addItem and a two-step removal: removeItem or
 * setPendingRemovePosition blanks a cell, and removePendingItem later deletes that index, each
 * refreshing the grid. setItems and setShowLastTitle only store their value. getView reads the
 * title and new flag from the item's concrete type, then applies blanking, the badge and a text
 * size chosen by length.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn;
import cn.com.elrotor.mobile.common.views.marqueeview.Utils;
import cn.com.elrotor.mobile.xhnnews.R;

import java.util.List;

public class OtherAdapter<T extends Dingyue_list_base> extends BaseAdapter {
    public Context context;//上下文对象
    public List<T> items;//数据集合
    public boolean showLastTitle = true;//是否显示最后一个标题
    /**
     * Index of the cell shown blank until removePendingItem deletes it; -1 means none.
     */
    public int pendingRemovePosition = -1;
    /**
     * Fixed at construction; when true, every cell gets the dark background and text colours.
     */
    public final boolean darkMode;
    /**
     * Reassigned on each getView call, so these two hold the views of the most recently built
     * cell.
     */
    public TextView titleView;
    public ImageView newBadge;

    public OtherAdapter(Context context, List<T> items) {
        this(context, items, false);
    }

    //向GridView中添加一个元素
    public void insertItem(int index, T item) {
        // An index equal to size is accepted and appends; a larger one is ignored with no refresh.
        if (items.size() < index) {
            return;
        }
        items.add(index, item);
        notifyDataSetChanged();
    }

    //向GridView中添加一个元素
    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    //获取其它栏目列表
    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // An empty or null list yields null, and getView then leaves the title empty and the badge
        // hidden.
        if (items == null || items.size() == 0) {
            return null;
        } else {
            return items.get(position);
        }
    }

    public boolean isShowLastTitle() {
        return showLastTitle;
    }

    /**
     * Blanks the cell at position while its channel moves away; removePendingItem takes it out
     * when the move ends.
     */
    public void removeItem(int position) {
        setPendingRemovePosition(position);
    }

    public void removePendingItem() {
        // Requires a pending index set earlier by removeItem or setPendingRemovePosition;
        // resetting it to -1 afterwards keeps the cell that now holds that index from staying
        // blank.
        items.remove(pendingRemovePosition);
        pendingRemovePosition = -1;
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // There is no notifyDataSetChanged here, so the caller must refresh the grid after
        // swapping lists.
        this.items = items;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
        titleView = (TextView) view.findViewById(R.id.text_item);
        newBadge = (ImageView) view.findViewById(R.id.iv_new);
        String title = "";
        int isNew = 0;
        T t = getItem(position);
        // Only these two item types supply a title and new flag; any other item leaves an empty
        // title and a hidden badge.
        if ((Object) t instanceof Dingyue_list) {
            title = ((Dingyue_list) (Object) t).getTitle();
            isNew = ((Dingyue_list) (Object) t).getIsNew();
        } else if (t instanceof Dingyue_list_xhn) {
            title = ((Dingyue_list_xhn) t).getTitle();
            isNew = ((Dingyue_list_xhn) t).getIsNew();
        }
        titleView.setText(title);
        if (darkMode) {
            titleView.setBackgroundColor(context.getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_divider));
            titleView.setTextColor(context.getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_primary));
        }
        // Blanking happens after dark-mode styling, so a blanked cell keeps its background but
        // shows no text.
        if (showLastTitle == false && position == items.size() - 1) {
            titleView.setText("");
        }

        if (pendingRemovePosition == position) {
            titleView.setText("");
        }
        if (isNew == 1) {
            newBadge.setVisibility(View.VISIBLE);
        } else {
            newBadge.setVisibility(View.GONE);
        }
        // Size follows the shown text's length: a two-character title uses the base size, three or
        // four characters the normal size, and five or more the small size. A blanked cell has
        // length 0 and takes the base size. Pixel dimensions are converted to sp because
        // setTextSize takes sp.
        if (titleView.getText().toString().length() <= 2) {
            titleView.setTextSize(Utils.px2sp(context, context.getResources().getDimensionPixelOffset(R.dimen.dingyue_item_title_text_size)));
        } else if (titleView.getText().toString().length() > 2 && titleView.getText().toString().length() <= 4) {
            titleView.setTextSize(Utils.px2sp(context, context.getResources().getDimensionPixelOffset(R.dimen.dingyue_item_title_text_size_normal)));
        } else if (titleView.getText().toString().length() > 4) {
            titleView.setTextSize(Utils.px2sp(context, context.getResources().getDimensionPixelOffset(R.dimen.dingyue_item_title_text_size_small)));
        }
        return view;
    }

    public void setPendingRemovePosition(int pendingRemovePosition) {
        this.pendingRemovePosition = pendingRemovePosition;
        notifyDataSetChanged();
    }

    public void setShowLastTitle(boolean showLastTitle) {
        // Only stored; the grid shows the change on its next refresh.
        this.showLastTitle = showLastTitle;
    }

    public OtherAdapter(Context context, List<T> items, boolean darkMode) {
        this.context = context;
        this.darkMode = darkMode;
        this.items = items;
    }
}
