/*
 * Horizontal strip of GIF stickers built from the fixed labels array. Each row shows its label as
 * the name and loads the GIF found at Config.gifDir plus the label plus ".gif". A tap on a row
 * passes that path to the listener set through setOnGifSelectedListener.
 */
package cn.com.elrotor.mobile.videorecord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.video.R;
import cn.com.elrotor.mobile.videorecord.common.Config;

import com.bumptech.glide.Glide;
import com.quick.qt.analytics.autotrack.ClickTracker;

/**
 * Module:   GifSelectorPanel
 * <p>
 * GIF 贴纸面板
 */
public class GifSelectorPanel extends LinearLayout {

    public Context context;
    public OnGifSelectedListener gifSelectedListener;

    public RecyclerView recyclerView;
    /**
     * Static, so every panel shares it; the order here is the order of the strip, and each name
     * becomes a file name under Config.gifDir.
     */
    public static String[] labels = {
            "test",
            "watermark"
    };

    public GifSelectorPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated with this panel as root, so the layout's views become children of the
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.panel_image_selector, this);

        recyclerView = view.findViewById(R.id.recycler_paint_image);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is set once here. The listener is read at click time, so it can be set after
        // construction.
        recyclerView.setAdapter(new GifListAdapter());
    }

    public void setOnGifSelectedListener(OnGifSelectedListener gifSelectedListener) {
        this.gifSelectedListener = gifSelectedListener;
    }


    /**
     * GIF 列表的 Adapter
     */
    public class GifListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public int getItemCount() {
            return labels.length;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int i) {
            // For example, the label "test" gives the path Config.gifDir + "test.gif".
            final String path = Config.gifDir + labels[i] + ".gif";
            holder.nameView.setText(labels[i]);
            Glide.with(context)
                    .load(path)
                    .into(holder.iconView);
            holder.iconView.setOnClickListener(v -> {
                // A tap made before any listener is set only reaches the click tracker.
                if (gifSelectedListener != null) {
                    gifSelectedListener.onGifSelected(path);
                }
                ClickTracker.trackViewOnClick(v);
            });
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against the parent without attaching it, so the row gets layout params
            // suited to the RecyclerView.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_item, viewGroup, false);
            return new ItemViewHolder(view);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Gif 选中的回调
     */
    public interface OnGifSelectedListener {

        void onGifSelected(String path);
    }
}
