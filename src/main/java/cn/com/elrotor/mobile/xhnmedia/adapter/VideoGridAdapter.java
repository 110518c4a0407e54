/*
 * Feeds a grid of icon tiles from one of two lists: navigation entries or list items. Whenever the
 * navigation list is non-null it wins for the count, the item and the binding, and the item list
 * is used only when it is null; with both null the grid is empty. Each tile shows a picture and a
 * title, and tapping either image view opens the router target of the entry at that position
 * through IntentUtil.
 */
package cn.com.elrotor.mobile.xhnmedia.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.router.IntentUtil;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.special.table.XinguiyangList;
import cn.com.elrotor.mobile.xhnmedia.special.table.XinguiyangNav;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 描述：视频tab 小图标
 */
public class VideoGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<XinguiyangNav> navList;
    private List<XinguiyangList> listItems;

    /**
     * Either list may be null; which one is non-null decides the tile style, with navigation
     * entries drawn into gridImageView and list items into the card's videoImageView.
     */
    public VideoGridAdapter(Context context, List<XinguiyangNav> listNav,List<XinguiyangList> listitems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.navList = listNav;
        this.listItems = listitems;
    }

    @Override
    public int getCount() {

        // Example: a navigation list of 8 and an item list of 12 gives 8 tiles, since the item
        // list is not consulted while the navigation list exists.
        if(navList!=null){
            return navList.size();
        }else if(listItems!=null){
            return listItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {

        if(navList!=null){
            return navList.get(position);
        }else if(listItems!=null){
            return listItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.video_grid_item, null);

            viewHolder.gridImageView = (ImageView) convertView.findViewById(R.id.gridview_item_im);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.gridview_item_title);
            viewHolder.videoImageView = (ImageView) convertView.findViewById(R.id.video_item_im);
            viewHolder.videoCardView = (CardView)convertView.findViewById(R.id.video_item_cardview);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the list-item branch changes visibility, showing the card and hiding the plain
        // image. The navigation branch leaves visibility as inflated, and because both lists are
        // set only in the constructor, one adapter binds every tile the same way.
        if(navList!=null){
            Tools.loadImageWhitoutCenterCrop(Glide.with(context),navList.get(position).pic,viewHolder.gridImageView,R.mipmap.default_pic,R.mipmap.default_pic);
            viewHolder.titleView.setText(navList.get(position).Title);
        }else if(listItems!=null){

            viewHolder.videoCardView.setVisibility(View.VISIBLE);
            viewHolder.gridImageView.setVisibility(View.GONE);
            Tools.loadImageWhitoutCenterCrop(Glide.with(context),listItems.get(position).PicUrl,viewHolder.videoImageView,R.mipmap.default_pic,R.mipmap.default_pic);
            viewHolder.titleView.setText(listItems.get(position).ClassCN);
        }

        // Listeners are attached again on every bind so that a recycled view opens the entry for
        // its current position, not the one it was created for; position is final so the anonymous
        // class can capture it.
        viewHolder.gridImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(navList!=null){
                    //点击事件
                    IntentUtil.startIntent(context,navList.get(position).getRouter());
                }
                else if (listItems!=null)
                    IntentUtil.startIntent(context, listItems.get(position).getRouter());
            }
        });

        // The same routing for the card image used by list items, with the same navigation-first
        // priority as getCount.
        viewHolder.videoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(navList!=null){
                    //点击事件
                    IntentUtil.startIntent(context,navList.get(position).getRouter());
                }
                else if (listItems!=null)
                    IntentUtil.startIntent(context, listItems.get(position).getRouter());
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one tile, stored as the view's tag so recycled tiles skip the
     * lookups.
     */
    public class ViewHolder {
        public TextView titleView;
        public ImageView gridImageView;
        public ImageView videoImageView;
        public CardView videoCardView;

    }
}
