/*
 * Lists the photos picked for a complaint as a grid of 72 dp squares. An item whose thumbnail is
 * null draws as an "add photo" cell. The list can be swapped later through changeData.
 */
package cn.com.elrotor.mobile.wxhn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.elrotor.mobile.wxhn.util.Tools;

import com.bumptech.glide.Glide;
import com.chute.sdk.v2.model.AssetModel;

import java.util.ArrayList;

/**
 * The photos picked for a complaint; an item without a thumbnail is the "add photo" cell.
 */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<AssetModel> items;

    public GridAdapter(Context context, ArrayList<AssetModel> items) {
        this.context = context;
        // A null list becomes empty, so the grid shows no cells.
        this.items = items == null ? new ArrayList<AssetModel>() : items;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws the grid.
     */
    public void changeData(ArrayList<AssetModel> items) {
        this.items = items == null ? new ArrayList<AssetModel>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled ImageView when the grid passes one in.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int side = Tools.dip2px(context, 72);
        image.setLayoutParams(new AbsListView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String thumbnail = items.get(position).getThumbnail();
        // A null thumbnail marks the add cell; any other value is loaded as a picture.
        if (thumbnail == null) {
            // Clears any Glide load still bound to a recycled view, so an old photo cannot replace
            // the add icon.
            Glide.with(context).clear(image);
            image.setImageResource(android.R.drawable.ic_input_add);
            image.setContentDescription("添加图片");
        } else {
            Glide.with(context).load(thumbnail).into(image);
            // Cells are described one-based; for example, position 0 is described as picture 1.
            image.setContentDescription("图片" + (position + 1));
        }
        return image;
    }
}
