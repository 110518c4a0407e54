/*
 * Shows app entry tiles in a RecyclerView. Each tile has a title, an icon loaded by Glide from the
 * item's picture URL with a cross-fade, and a click that opens the item's URL through the ARouter
 * route /xhnnews/web. onCreateViewHolder inflates one tile layout and the holder caches its title
 * and icon views. onBindViewHolder fills those views for the item at each position.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZWAppentranceItemViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AppentranceAdapter extends RecyclerView.Adapter<AppentranceAdapter.ViewHolder> {
    private Context context;
    private List<ZWAppentranceItemViewModel> items;

    public AppentranceAdapter(Context context, List<ZWAppentranceItemViewModel> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ZWAppentranceItemViewModel viewModel = items.get(position);
        holder.titleView.setText(viewModel.getTitle());
        // The options are empty, so Glide's defaults apply.
        RequestOptions options = new RequestOptions();
        Glide.with(context)
                .load(items.get(position).getPicurl())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.iconView);
        // A new listener is set on every bind, so a recycled tile carries the click for the item
        // it was last bound to.
        holder.itemView.setOnClickListener((v)->{
            ARouter.getInstance().build("/xhnnews/web").withString("url", items.get(position).getUrl()).navigation();
        });
    }

    @Override
    public int getItemCount() {
        // size() is called on items directly, so the list must be non-null.
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the view itself while parent still
        // supplies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.wz_appentrance_item,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;
        ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.entry_tv);
            iconView = (ImageView) itemView.findViewById(R.id.entry_icon);
        }
    }
}
