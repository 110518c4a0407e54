/*
 * Supplies one row per TodayNews item to a list widget, binding the title and a circle-cropped
 * picture into a recycled row view. The caller sets selectedId to mark one item. On each bind, a
 * row whose news ID equals it shows the playing and selected backgrounds, and every other row
 * hides them. A change of selection therefore shows only when rows are bound again.
 */
package cn.com.elrotor.mobile.xhnmedia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.util.CircleTransform;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.soundlibrary.entity.TodayNews;
import cn.com.elrotor.mobile.xhnmedia.R;

import java.util.List;

public class AudioListAdapter extends BaseAdapter {

    private List<TodayNews> newsList;
    private Context context;

    /**
     * Empty by default, which matches no row because getView requires a non-empty id.
     */
    private String selectedId = "";

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Keeps a reference to the passed list, not a copy, so the list must not be null, since
     * getCount calls size on it.
     */
    public AudioListAdapter(Context context,List<TodayNews> localData) {
        this.context = context;
        this.newsList = localData;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views are looked up once, then stored as the view's
        // tag; recycled rows reuse that holder without further lookups.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_audio_list_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.audio_list_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.audio_list_img);
            holder.playingBgView = (RelativeLayout) convertView.findViewById(R.id.audio_list_playing_bg);
            holder.selectedBgView = convertView.findViewById(R.id.item_selected_bg);
            holder.lineView = convertView.findViewById(R.id.audio_list_line);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        TodayNews news = newsList.get(position);
        holder.titleView.setText(news.getTitle());
        CommonTools.loadImage(context,news.getPic(),holder.imageView,R.mipmap.icon_audio_rv_img,R.mipmap.icon_audio_rv_img,new CircleTransform(context));

        // The null and empty checks keep an unset selection from matching any item, even one whose
        // ID is itself empty.
        if (selectedId != null && !selectedId.isEmpty() && selectedId.equals(news.getID())) {

            holder.playingBgView.setVisibility(View.VISIBLE);
            holder.selectedBgView.setVisibility(View.VISIBLE);

        } else {

            // Hiding explicitly is needed because a recycled row may still show the backgrounds it
            // was given for an earlier selected item.
            holder.playingBgView.setVisibility(View.GONE);
            holder.selectedBgView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so getView can rebind without searching the
     * hierarchy again.
     */
    public class ViewHolder{

        TextView titleView;
        ImageView imageView;

        RelativeLayout playingBgView;

        View lineView;

        View selectedBgView;
    }
}
