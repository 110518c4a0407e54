/*
 * Paint-settings panel that inflates its own layout and routes user input to a single
 * OnPaintSelectorListener. Undo, clear and close taps go to the listener when one is set, and
 * always go to ClickTracker. Seek bar moves rescale the preview image and report a derived size.
 * Taps in a horizontal color list highlight a swatch, tint the preview and report the resolved
 * color. The adapter and the panel share selectedColorView to move the highlight, and resetPanel
 * restores size and color through those same paths.
 */
package cn.com.elrotor.mobile.videorecord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.video.R;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class PaintSelectorPanel extends LinearLayout{
    public TextView undoText;
    public TextView clearText;
    public ImageView sizePreview;
    public SeekBar sizeSeekBar;
    public RecyclerView colorList;

    /**
     * Every callback checks this for null, so until it is set the panel only updates its own
     * views.
     */
    public OnPaintSelectorListener listener;
    public Context context;
    public PaintColorListAdapter colorAdapter;
    /**
     * Static, so a change affects every panel; reported sizes are this value times the seek bar
     * scale.
     */
    public static int basePaintSize = 100;
    /**
     * Shared with the adapter: the previous view is deselected before a new one is stored, so this
     * field points at the swatch last marked selected.
     */
    public ImageView selectedColorView;
    public ImageButton closeButton;
    /**
     * Color resource IDs, not color values; the adapter resolves each with
     * getResources().getColor, and this order fixes the positions selectedIndex refers to.
     */
    public static int paintColors[] = {
            R.color.paint1,
            R.color.paint2,
            R.color.paint3,
            R.color.paint4,
            R.color.paint5,
            R.color.paint6,
            R.color.paint7,
            R.color.paint8,
            R.color.paint9,
            R.color.paint10
    };

    public PaintSelectorPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.panel_paint_selector, this);
        sizePreview = rootView.findViewById(R.id.paint_size_image);
        sizeSeekBar = rootView.findViewById(R.id.paint_size_seek);
        undoText = rootView.findViewById(R.id.paint_undo_text);
        clearText = rootView.findViewById(R.id.paint_clear_text);
        undoText.setOnClickListener(new OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                if (listener != null)
                    listener.onUndoClicked();
                ClickTracker.trackViewOnClick(v);
            }
        });
        clearText.setOnClickListener(new OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClearClicked();
                }
                ClickTracker.trackViewOnClick(v);
            }
        });

        // 画笔宽度设置
        sizeSeekBar.setMax(97);  //设置最大值，最小默认为0
        // With a maximum of 97, progress 0..97 maps to scale 0.03..1.00 below, so the preview
        // never shrinks to zero and the largest size equals basePaintSize.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            @QtDataInstrumented
            public void onStopTrackingTouch(@NonNull SeekBar seekBar) {
                ClickTracker.trackViewOnClick(seekBar);
            }

            @Override
            public void onStartTrackingTouch(@NonNull SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(@NonNull SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 47 gives (47 + 3) / 100 = 0.5, a half-size preview and a
                // reported size of (int)(100 * 0.5) = 50; progress 97 gives scale 1.0 and size
                // 100.
                float scale = (progress + 3) / 100.0f;
                sizePreview.setScaleX(scale);
                sizePreview.setScaleY(scale);
                // fromUser is ignored, so programmatic setProgress calls such as resetPanel's also
                // report a size.
                if (listener != null) {
                    listener.onSizeChanged((int)(basePaintSize * scale));
                }
            }
        });

        // 画笔颜色选择
        colorList = rootView.findViewById(R.id.recycler_paint_color);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
        colorList.setLayoutManager(layoutManager);
        colorAdapter = new PaintColorListAdapter(paintColors);
        colorList.setAdapter(colorAdapter);
        closeButton = rootView.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(v->{
            if (listener != null) {
                listener.onCloseClicked();
            }
            ClickTracker.trackViewOnClick(v);
        });
    }

    /**
     * Sizes arrive as basePaintSize scaled by the seek bar; colors arrive as resolved color ints,
     * not resource IDs.
     */
    public interface OnPaintSelectorListener {
        public void onSizeChanged(int size);
        public void onColorSelected(int color);
        public void onUndoClicked();
        public void onClearClicked();
        public void onCloseClicked();
    }

    // NOTE: 恢复状态
    public void resetPanel() {
        // Progress 10 maps to scale 0.13, a small brush; the seek bar callback then rescales the
        // preview and reports the size.
        sizeSeekBar.setProgress(10);
        // Index 1 is paintColors' second entry; notifyDataSetChanged rebinds the rows, and binding
        // the row at that index highlights it, tints the preview and sends onColorSelected.
        colorAdapter.setSelectedIndex(1);
        colorAdapter.notifyDataSetChanged();
    }

    public void setOnPaintSelectorListener(OnPaintSelectorListener listener) {
        this.listener = listener;
    }

    public class PaintColorListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public int[] colors;
        /**
         * Changed through setSelectedIndex or by a tap, which also moves the highlight and
         * notifies the listener.
         */
        public int selectedIndex = 0;

        public PaintColorListAdapter(int[] colors) {
            this.colors = colors;
        }

        @Override
        public int getItemCount() {
            return this.colors.length;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            int color = this.colors[position];
            holder.colorView.setColorFilter(context.getResources().getColor(color));
            // The handler captures the position of this bind, so a tap records that position as
            // selectedIndex.
            holder.colorView.setOnClickListener(v -> {
                if (PaintSelectorPanel.this.selectedColorView != null) {
                    PaintSelectorPanel.this.selectedColorView.setSelected(false);
                }
                PaintSelectorPanel.this.selectedColorView = holder.colorView;
                PaintSelectorPanel.this.selectedColorView.setSelected(true);
                PaintColorListAdapter.this.selectedIndex = position;
                PaintSelectorPanel.this.sizePreview.setColorFilter(context.getResources().getColor(color));
                if (PaintSelectorPanel.this.listener != null) {
                    PaintSelectorPanel.this.listener.onColorSelected(context.getResources().getColor(color));
                }
                ClickTracker.trackViewOnClick(v);
            });

            // Repeats the tap path without ClickTracker, so the listener hears the color each time
            // this row is bound, including the first layout with the default index 0.
            if (this.selectedIndex == position) {
                if (PaintSelectorPanel.this.selectedColorView != null) {
                    PaintSelectorPanel.this.selectedColorView.setSelected(false);
                }
                PaintSelectorPanel.this.selectedColorView = holder.colorView;
                PaintSelectorPanel.this.selectedColorView.setSelected(true);
                PaintSelectorPanel.this.sizePreview.setColorFilter(context.getResources().getColor(color));
                if (PaintSelectorPanel.this.listener != null) {
                    PaintSelectorPanel.this.listener.onColorSelected(context.getResources().getColor(color));
                }
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paint_color, parent, false);
            return new ItemViewHolder(itemView);
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }
    }

    /**
     * Holds the swatch whose color filter shows its color and whose selected state marks the
     * current pick.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView colorView;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.paint_color_view);
        }
    }
}
