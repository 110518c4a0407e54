/*
 * Shows a farm stay's picture URLs as a grid of 90 dp squares, each loaded through Glide into a
 * reused or new ImageView.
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

/** Grid of a farm stay's pictures (or video covers): one picture per url. */
public class PhotoGalleryAdapter extends BaseAdapter {
    private final Context context;
    private final String[] urls;

    public PhotoGalleryAdapter(Context context, String[] urls) {
        this.context = context;
        // A null array becomes empty, giving a grid with no cells.
        this.urls = urls == null ? new String[0] : urls;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled ImageView when the grid passes one in.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int side = Tools.dip2px(context, 90);
        image.setLayoutParams(new AbsListView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription("图片" + (position + 1));
        // Loading into a reused view replaces its earlier Glide request.
        Glide.with(context).load(urls[position]).into(image);
        return image;
    }
}
