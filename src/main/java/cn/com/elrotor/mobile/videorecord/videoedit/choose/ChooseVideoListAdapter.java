/*
 * Shows video and image files as thumbnails in a RecyclerView with selection, in one of two modes
 * chosen by setMultiSelectMode. A tap goes through onItemClick to either selectSingle, which keeps
 * one picked index in selectedPosition, or toggleSelection, which also keeps selectedList in tap
 * order. The selected flag lives on each VideoFileBean itself. As a result, onBindViewHolder,
 * getSelectedItems and getFirstSelected all read the same state that the click handlers write.
 */
package cn.com.elrotor.mobile.videorecord.videoedit.choose;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.video.R;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.videorecord.videoedit.choose.bean.VideoFileBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频列表预览
 */
public class ChooseVideoListAdapter extends RecyclerView.Adapter<ChooseVideoListAdapter.ViewHolder> {
    public Context context;
    public ArrayList<VideoFileBean> videoList = new ArrayList<>();
    /**
     * Index into videoList of the item picked in single mode, or -1 when none is picked;
     * setVideoList resets it to -1.
     */
    public int selectedPosition = -1;        //选中的视频缩略图
    /**
     * Filled only by toggleSelection, in tap order; selectSingle never adds to it, so in single
     * mode it stays as it was.
     */
    public ArrayList<VideoFileBean> selectedList = new ArrayList<>();
    public boolean multiSelectMode;

    public ChooseVideoListAdapter(Context context) {
        // Keeps the application context rather than the one passed in, so the adapter does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    @QtDataInstrumented
    private void onItemClick(int position, View view) {
        // The mode is read at tap time, so calling setMultiSelectMode changes how the next tap
        // behaves without rebinding any rows.
        if (multiSelectMode) {
            toggleSelection(position);
        } else {
            selectSingle(position);
        }
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list. It
     * clears selectedPosition because the old index may now point at a different item; the beans'
     * selected flags and selectedList are left as they are.
     */
    public void setVideoList(ArrayList<VideoFileBean> videoList) {
        selectedPosition = -1;
        try {
            this.videoList.clear();
            this.videoList.addAll(videoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Flips the item's flag and keeps selectedList in step: unselecting removes the first entry
     * with the same file path, and selecting appends. For example, tapping items 2 then 0 gives
     * selectedList [item 2, item 0], while getSelectedItems returns [item 0, item 2].
     */
    public void toggleSelection(int position) {
        // selectedList is public and can be replaced from outside, so it is recreated here if it
        // has been set to null.
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        VideoFileBean fileInfo = videoList.get(position);
        if (fileInfo.isSelected()) {
            fileInfo.setSelected(false);
            for (int j = 0; j < selectedList.size(); j++) {
                VideoFileBean item = selectedList.get(j);
                if (item.getFilePath().equals(fileInfo.getFilePath())) {
                    selectedList.remove(j);
                    break;
                }
            }
        } else {
            fileInfo.setSelected(true);
            selectedList.add(fileInfo);
        }
        notifyItemChanged(position);
    }

    /**
     * Clears the previous pick's flag before setting the new one, so a tap moves the check icon
     * from the old row to the new row; both rows are refreshed for that reason.
     */
    public void selectSingle(int position) {
        if (selectedPosition != -1) {
            videoList.get(selectedPosition).setSelected(false);
        }
        notifyItemChanged(selectedPosition);
        videoList.get(position).setSelected(true);
        notifyItemChanged(position);
        selectedPosition = position;

    }

    public ArrayList<VideoFileBean> getSelectedList() {
        return selectedList;
    }

    /**
     * Scans every item's flag in list order, so unlike getSelectedList it reflects picks made in
     * either mode.
     */
    public ArrayList<VideoFileBean> getSelectedItems() {
        ArrayList<VideoFileBean> items = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            VideoFileBean fileInfo = videoList.get(i);
            if (fileInfo.isSelected()) {
                items.add(videoList.get(i));
            }
        }
        return items;
    }

    /**
     * Returns the first flagged item in list order, or null when nothing is selected.
     */
    public VideoFileBean getFirstSelected() {
        for (int i = 0; i < videoList.size(); i++) {
            VideoFileBean fileInfo = videoList.get(i);
            if (fileInfo.isSelected()) {
                return videoList.get(i);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        VideoFileBean data = videoList.get(position);
        holder.selectedIcon.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        // Images have no duration, so their label is cleared; a reused row would otherwise keep
        // the previous video's text.
        if (data.getType() == VideoFileBean.TYPE_IMAGE) {
            holder.durationView.setText("");
        } else {
            // The stored duration is divided by 1000 before formatting, so 65000 becomes 65.
            holder.durationView.setText(CommonTools.formatDuration(data.getDuration() / 1000));
        }

        // Loads the thumbnail straight from the file path; dontTransform stops Glide from applying
        // any crop or fit transformation.
        Glide.with(holder.thumbView.getContext())
                .load(Uri.fromFile(new File(data.getFilePath())))
                .apply(new RequestOptions().dontTransform())
                .into(holder.thumbView);
        // The position is captured at bind time; the selection methods call notifyItemChanged,
        // which rebinds the row.
        holder.thumbView.setOnClickListener(v -> {
            ChooseVideoListAdapter.this.onItemClick(position, v);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_choose_video, null);
        return new ViewHolder(view);
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;
        public final TextView durationView;
        public final ImageView selectedIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            durationView = itemView.findViewById(R.id.tv_duration);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
        }
    }
}
