/*
 * Creates one entry cell per element of items from the wz_appentrance_item layout. A holder looks
 * up each cell's title and icon views once when the cell is created. The list is held by
 * reference, so it is the caller's list that decides the cell count.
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

import java.util.List;

public class FunctionEntryRvAdapter extends RecyclerView.Adapter<FunctionEntryRvAdapter.ViewHolder> {
    private Context context;
    private List<ZWAppentranceItemViewModel> items;

    /**
     * items is kept as given and its size drives getItemCount. It must be non-null, and changes to
     * it show only after the caller notifies the adapter.
     */
    public FunctionEntryRvAdapter(Context context, List<ZWAppentranceItemViewModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the cell while parent still supplies its
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.wz_appentrance_item,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;
        /**
         * The views are looked up once per cell here rather than on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.entry_tv);
            iconView = (ImageView) itemView.findViewById(R.id.entry_icon);
        }
    }
}
