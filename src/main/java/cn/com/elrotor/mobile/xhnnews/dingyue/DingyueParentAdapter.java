/*
 * Adapts a list of DingyueParent to rows of the dingyue_parent_item layout, reusing recycled
 * views. Besides the list, currentPosition is its only state: getView compares each row's position
 * with it to pick text colour, background and selected state, and reads selectedFlag for the dot.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.dingyue.bean.DingyueParent;

/**
 * The channel editor's left-hand list of groups; the group at currentPosition is highlighted and a
 * group holding a new channel shows a dot.
 */
public class DingyueParentAdapter extends BaseAdapter {
    public final Context context;
    public final List<DingyueParent> items;
    public int currentPosition = 0;

    public DingyueParentAdapter(Context context, List<DingyueParent> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only records the position; rows show the new highlight when the list next calls getView, for
     * instance after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        currentPosition = position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public DingyueParent getItem(int position) {
        // No bounds or null check here, unlike getCount, which treats a null list as empty.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.dingyue_parent_item, parent, false);
        TextView title = view.findViewById(R.id.dingyue_parent_title);
        View dot = view.findViewById(R.id.dingyue_parent_new);
        DingyueParent item = getItem(position);
        title.setText(item.title);
        // Both branches set colour, background and selection, so a recycled row never keeps the
        // highlight of the row it showed before.
        boolean selected = position == currentPosition;
        title.setSelected(selected);
        title.setTextColor(selected ? Color.parseColor("#FFE60012") : Color.parseColor("#FF333333"));
        view.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        // Only a flag of exactly 1 shows the dot; any other value hides it and frees its space.
        dot.setVisibility(item.selectedFlag == 1 ? View.VISIBLE : View.GONE);
        return view;
    }
}
