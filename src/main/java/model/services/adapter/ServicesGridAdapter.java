/*
 * ListView-style adapter that lays service items out in three columns, each cell an icon above a
 * title. getView reuses a recycled cell when one is offered and finds its views through the
 * ViewHolder stored as the cell's tag. It then reloads the icon, text, column margins and click
 * handler for the current position. Tapping the icon opens the item's url and title in the web
 * route and posts a record event.
 */
package model.services.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.events.ServiceRecordEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.List;

import model.services.ServiceItem;

public class ServicesGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ServiceItem> items;

    public ServicesGridAdapter(Context context, List<ServiceItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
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
        // IDs follow the position, so an item's ID changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A cell is inflated only when none is recycled, and the holder is stored as its tag so
        // that later calls skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.wenzheng_banshi_grid_item, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.zhengwu_banshi_gridview_item_im);
            viewHolder.title = (TextView) convertView.findViewById(R.id.zhengwu_banshi_gridview_item_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The icon is loaded through the Tools helper with this context's Glide manager, and
        // service_item_bg is passed for both of its drawable arguments.
        Tools.loadImageWhitoutCenterCrop(Glide.with(context), items.get(position).icon, viewHolder.image, R.mipmap.service_item_bg, R.mipmap.service_item_bg);
        viewHolder.title.setText(items.get(position).title);
        // A new params object is built on every call and applied in every branch, so a recycled
        // cell never keeps its previous column's margins. Image and title share this object and so
        // get the same margin and centering.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 按列位置设置边距
        int tag = position % 3;
        // The column is position % 3. For example, position 5 gives 2, the right column, which
        // gets an x15 left margin. Column 0 gets an x15 right margin. Column 1 gets no margin.
        if (tag == 2) {
            lp.setMargins((int) context.getResources().getDimension(R.dimen.x15), 0, 0, 0);
            lp.gravity = Gravity.CENTER;
            viewHolder.image.setLayoutParams(lp);
            viewHolder.title.setLayoutParams(lp);
        } else if (tag == 0) {
            lp.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.x15), 0);
            lp.gravity = Gravity.CENTER;
            viewHolder.image.setLayoutParams(lp);
            viewHolder.title.setLayoutParams(lp);
        } else {
            lp.gravity = Gravity.CENTER;
            viewHolder.image.setLayoutParams(lp);
            viewHolder.title.setLayoutParams(lp);
        }
        // Only the icon is clickable, not the title. The listener is replaced on every call, so a
        // recycled cell reports the item it now shows.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击上报:服务
                ARouter.getInstance().build("/xhnnews/web")
                        .withString("url", items.get(position).url)
                        .withString("title", items.get(position).title).navigation();
                RxBus.getDefault().post(new ServiceRecordEvent(items.get(position)));
            }
        });

        return convertView;
    }


    public class ViewHolder {
        public TextView title;
        public ImageView image;

    }
}
