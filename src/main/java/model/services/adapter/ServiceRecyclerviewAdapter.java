/*
 * RecyclerView adapter that shows each service view model as an icon-only tile and opens its
 * service URL on tap. Rows are inflated from the service item layout, and the holder caches just
 * the image view. Binding loads the first icon with Glide and attaches the tap handler.
 */
package model.services.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZWServiceItemViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ServiceRecyclerviewAdapter extends RecyclerView.Adapter<ServiceRecyclerviewAdapter.ViewHolder> {
    private Context context;
    /**
     * Package-private and held by reference, so getItemCount reads the list's current size.
     */
    List<ZWServiceItemViewModel> items;

    public ServiceRecyclerviewAdapter(Context context, List<ZWServiceItemViewModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        //使用Glide加载图片
        final RequestOptions options = new RequestOptions();
        // This adapter uses centerCrop, so the icon fills the tile and its edges may be trimmed.
        // default_pic covers both loading and failure.
        options.placeholder(R.mipmap.default_pic);
        options.error(R.mipmap.default_pic);
        options.centerCrop();
        Glide.with(context).load(items.get(position).getService_icon1()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.image);

        // The web route receives only the url and no title, and no record event is posted for
        // these taps.
        holder.itemView.setOnClickListener(view -> ARouter.getInstance().build("/xhnnews/web")
                .withString("url", items.get(position).getService_url())
                .navigation());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item_view = LayoutInflater.from(context).inflate(R.layout.wenzheng_service_item, parent, false);
        return new ViewHolder(item_view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.zhengwu_banshi_gridview_item_im);
        }
    }
}
