/*
 * Backs a grid of service tiles built from news items. getView inflates a tile or reuses one and
 * shows the item's title. It loads the item's content field as the picture through Glide, and a
 * tap routes to "/xhnnews/web" with the router's url and the title.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalViewModel;

import cn.com.elrotor.mobile.base.router.BaseRouter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of services (life services, info queries) made of news items: the picture (content) and
 * title; a tap opens the item's url in the in-app web page.
 */
public class ZhengwuBanshiGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<NewsNormalViewModel> items;

    public ZhengwuBanshiGridAdapter(Context context, List<NewsNormalViewModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false gives the tile the grid's layout params without attaching
            // it twice; a recycled tile skips this step.
            convertView = LayoutInflater.from(context).inflate(R.layout.wenzheng_banshi_grid_item, parent, false);
        }
        final NewsNormalViewModel item = items.get(position);
        ((TextView) convertView.findViewById(R.id.zhengwu_banshi_gridview_item_title)).setText(item.title);
        Glide.with(context).load(item.content).into((ImageView) convertView.findViewById(R.id.zhengwu_banshi_gridview_item_im));
        // The listener is set again on every call, so a reused tile opens its current item, not
        // the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseRouter router = item.router;
                // A tap on an item without a router does nothing.
                if (router != null) {
                    ARouter.getInstance().build("/xhnnews/web").withString("url", router.url)
                            .withString("title", item.title).navigation();
                }
            }
        });
        return convertView;
    }
}
