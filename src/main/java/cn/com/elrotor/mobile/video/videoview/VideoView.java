/*
 * Binds a VideoViewModel to a reusable list row that shows a cover, title and duration, and starts
 * a VideoPlayer when tapped. setDataToView resets the row to its idle cover state on every bind.
 * onClick creates a new player, stores it in the view model, adds it to the row's container and
 * requests playback. The play and pause callbacks post VideoViewPlayEvent on the default RxBus,
 * carrying either the row index or -1. setPositionInRecyclerView must be called first, because
 * both the posted index and stopPlayback depend on it.
 */
package cn.com.elrotor.mobile.video.videoview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.video.R;
import cn.com.elrotor.mobile.video.VideoPlayer;
import cn.com.elrotor.mobile.video.databinding.ListItemVideoBinding;
import cn.com.elrotor.mobile.video.listener.OnClickVideoShareListener;
import cn.com.elrotor.mobile.video.listener.OnClickVideoSwitchListener;
import cn.com.elrotor.mobile.video.listener.VideoPlayListener;

import com.voc.xhn.social_sdk_library.CustomShare;

/**
 * 视频列表RecyclerView使用的列表Item类型
 */
@SuppressLint("ViewConstructor")
public class VideoView extends BaseNewsListItemView<ListItemVideoBinding, VideoViewModel> implements View.OnClickListener {

    /**
     * Row index reported in play events; -1 means unset, and while it stays below 0 stopPlayback
     * does nothing.
     */
    private int positionInRecyclerView = -1;

    public VideoView(Context context, boolean hasNeeds) {
        super(context, hasNeeds);
    }

    /**
     * Setting 4 here makes a later onPlay post VideoViewPlayEvent(4) and lets stopPlayback run.
     */
    public void setPositionInRecyclerView(int position) {
        positionInRecyclerView = position;
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.list_item_video;
    }

    @Override
    public void setDataToView(VideoViewModel data) {
        //每次绑定数据都使用ViewModel中保存的VideoPlayer实例
        if (data.videoPlayer != null) {
            // A player already stored in the view model is reattached to this row's container
            // rather than recreated.
            data.videoPlayer.attachToGroup(getDataBinding().container);
        }
        //清空除第一个之外的其他控件
        for (int i = getDataBinding().container.getChildCount() - 1; i >= 1; i--) {
            getDataBinding().container.removeViewAt(i);
        }
        // Rows are reused, so the controls are reset on every bind: back, switch and bottom bar
        // are hidden, and the cover and play button are shown.
        getDataBinding().videoPlayerBinding.btnBack.setVisibility(GONE);
        getDataBinding().videoPlayerBinding.btnSwitch.setVisibility(GONE);
        getDataBinding().videoPlayerBinding.bottomBar.setVisibility(GONE);
        getDataBinding().videoPlayerBinding.ivCover.setVisibility(VISIBLE);
        getDataBinding().videoPlayerBinding.btnPlay.setVisibility(VISIBLE);
        getDataBinding().videoPlayerBinding.tvTitle.setText(getViewModel().title);
        // Without a video object the duration falls back to the literal 00:00:00 instead of
        // calling makeTime.
        getDataBinding().videoPlayerBinding.tvDuration.setText(getViewModel().videoPackage.video != null ? CommonTools.makeTime(getViewModel().videoPackage.video.duration) : "00:00:00");
        // Root, share and play clicks all go to onClick, which tells them apart by view id.
        getDataBinding().videoPlayerBinding.root.setOnClickListener(this);
        getDataBinding().videoPlayerBinding.btnShare.setOnClickListener(this);
        getDataBinding().videoPlayerBinding.btnPlay.setOnClickListener(this);
        // The same default_video image is passed for both fallback arguments.
        CommonTools.loadImageWithoutCenterCrop(getContext(), getViewModel().videoPackage.coverUrl, getDataBinding().videoPlayerBinding.ivCover, R.mipmap.default_video, R.mipmap.default_video);
    }

    /**
     * Left empty; taps on the player root reach onClick through the listener set in setDataToView.
     */
    @Override
    public void onRootClick(View view) {
    }

    @Override
    public void onClick(View v) {
        // Root and play button share one path; when the package has no video, no player is built
        // and a toast is shown instead.
        if (v.getId() == R.id.root || v.getId() == R.id.btn_play) {//视频列表点击事件
            if (getViewModel().videoPackage.video != null) {
                // Reports event code 5 with the item id and image URL before the player is set up.
                Monitor.instance().onNewsPaperNetMonitorEvent(5, getViewModel().id, getViewModel().imageUrl);
                // Each tap builds a fresh player, replacing any reference the view model held, and
                // appends it after the container's existing children.
                getViewModel().videoPlayer = new VideoPlayer(getContext(), getDataBinding().container);
                getDataBinding().container.addView(getViewModel().videoPlayer);
                // The player's share action sends the package title, while the row's share button
                // sends the view model title; the three trailing arguments are passed as null.
                getViewModel().videoPlayer.setVideoPackage(getViewModel().videoPackage, new OnClickVideoShareListener() {
                    @Override
                    public void onShareClick() {
                        // The cast requires the view's context to be an Activity; any other
                        // context throws ClassCastException.
                        CustomShare.share((Activity) getContext(), getViewModel().videoPackage.title, "", getViewModel().imageUrl, getViewModel().shareUrl);
                    }
                }, new OnClickVideoSwitchListener() {
                    @Override
                    public void onSwitchPrevious() {

                    }

                    @Override
                    public void onSwitchNext() {

                    }
                }, null, null, null);
                // Listeners are set before onPlayRequested so that callbacks raised once playback
                // starts reach them.
                getViewModel().videoPlayer.setVideoPlayListener(new VideoPlayListener() {
                    @Override
                    public void onPlay() {
                        Logcat.D("XhnVideo", "Video clicked to play");
                        // Announces this row's index, for example 4, so subscribers on the default
                        // bus learn which row is playing.
                        RxBus.getDefault().post(new VideoViewPlayEvent(positionInRecyclerView));
                    }

                    @Override
                    public void onPause() {
                        Logcat.D("XhnVideo", "Video clicked to pause");
                        // Pausing goes through stopPlayback, which drops the player reference and
                        // posts -1.
                        stopPlayback();
                    }
                });
                getViewModel().videoPlayer.onPlayRequested();
                CommonTools.setEnableDelay(this);
            } else {
                MyToast.show(getContext(), "无法获取视频资源");
            }
        } else if (v.getId() == R.id.btn_share) {//视频列表分享按钮事件
            // Shares the view model title with an empty second argument, then reports event code
            // 3.
            CustomShare.share((Activity) getContext(), getViewModel().title, "", getViewModel().imageUrl, getViewModel().shareUrl);
            Monitor.instance().onNewsPaperNetMonitorEvent(3, getViewModel().id, getViewModel().imageUrl);
        }
    }

    /**
     * 移除原有的播放实例来停止播放
     */
    public synchronized void stopPlayback() {
        // The guard skips rows never given a position, so such a row posts no stop event.
        if (positionInRecyclerView >= 0) {
            // Only the view model's reference is cleared here; no view is removed from the
            // container.
            getViewModel().videoPlayer = null;
            // Posts -1, which VideoViewPlayEvent documents as the stop signal.
            RxBus.getDefault().post(new VideoViewPlayEvent(-1));
        }
    }
}
