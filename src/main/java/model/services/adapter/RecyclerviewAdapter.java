/*
 * RecyclerView adapter that shows each service item as an icon over a title and acts on a tap.
 * onCreateViewHolder inflates the grid item layout, and the ViewHolder looks up its title and
 * image views once. onBindViewHolder then fills those views from the list entry and attaches the
 * click handler. The adapter keeps the list it is given by reference, so getItemCount reads that
 * list's current size.
 */
package model.services.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.events.ServiceRecordEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import model.services.ServiceItem;

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
    private Context context;
    private List<ServiceItem> items;

    public RecyclerviewAdapter(Context context, List<ServiceItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item_view = LayoutInflater.from(context).inflate(R.layout.wenzheng_banshi_grid_item, parent, false);
        return new ViewHolder(item_view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.title.setText(items.get(position).title);
        //使用Glide加载图片
        final RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_pic);
        options.error(R.mipmap.default_pic);
        options.fitCenter();
        Glide.with(context).load(items.get(position).icon).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.image);

        // A fresh listener is set on every bind and replaces the one from the holder's previous
        // item, so a recycled row acts on the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击上报:服务
                if (items.get(position).type==0){
                    //原生浏览器
                    ARouter.getInstance().build("/xhnnews/web")
                            .withString("url", items.get(position).url)
                            .withString("title", items.get(position).title).navigation();
                    // The record event is posted after navigation is requested in both handled
                    // branches, so only taps that lead somewhere are reported.
                    RxBus.getDefault().post(new ServiceRecordEvent(items.get(position)));
                }else if (items.get(position).type==1){
                    // Type 1 ignores the item's url and starts whichever of the app's activities handles the
                    // fixed xinyongxing URI. It then posts the record event.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("xinyongxing://searchPoi?keyword=美食"));
                    intent.setPackage(context.getPackageName());
                    context.startActivity(intent);
                    RxBus.getDefault().post(new ServiceRecordEvent(items.get(position)));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.zhengwu_banshi_gridview_item_title);
            image = (ImageView) itemView.findViewById(R.id.zhengwu_banshi_gridview_item_im);
        }
    }


}
