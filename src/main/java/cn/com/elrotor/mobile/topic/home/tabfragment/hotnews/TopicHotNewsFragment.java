/*
 * Shows the hot-news list for one topic tab and keeps its inline video playback in step with the
 * tab's visibility. onAttach reads interval and obj from the arguments, init builds a
 * TopicHotNewsPresenter whose view-model list the adapter shares, and onViewCreated starts the
 * first load; the presenter later calls back into showData and onLoadFinished. playingPosition,
 * fed by VideoViewPlayEvent over RxBus, is what resetTab and setUserVisibleHint pass to the
 * presenter to stop or hide the video. Playback follows the fragment lifecycle through
 * VideoManager resume, pause and release.
 */
package cn.com.elrotor.mobile.topic.home.tabfragment.hotnews;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.VideoPlayEvent;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.home.tabfragment.BaseTopicHomeMvpFragment;
import cn.com.elrotor.mobile.topic.home.tabfragment.ITopicFragmentRefresh;
import cn.com.elrotor.mobile.video.VideoManager;
import cn.com.elrotor.mobile.video.videoview.VideoViewPlayEvent;
import cn.com.elrotor.mobile.xhnnews.newslist.adapter.NewsListRecyclerViewAdapter;

import java.util.List;

public class TopicHotNewsFragment extends BaseTopicHomeMvpFragment<TopicHotNewsPresenter> implements TopicHotNewsPresenter.IHotNewsView {
    private RecyclerView recyclerView;
    public NewsListRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    // 滑动离开页面时，纪录的当前播放的视频位置
    // 没有播放时，为-1
    public int playingPosition = -1;
    /**
     * Stored so that a retry from the tips view, setInterval and setRefreshListener all reload
     * with the same arguments.
     */
    private int interval;
    private int objId;

    @Override
    public boolean interceptBackPressed() {
        return VideoManager.onBackPressed();
    }

    @Override
    public void showData(List<BaseViewModel> viewModels) {
        if (adapter != null && viewModels != null) {
            // The adapter was built on the presenter's own list, so a change notification is all
            // that is needed to show the new items.
            adapter.notifyDataSetChanged();
        }
        // While this tab is on screen, VideoViewPlayEvent(-1) is the event type onVideoPlayEvent
        // records, so a bound fragment resets playingPosition to -1; VideoPlayEvent(false) stops
        // playback.
        if (getUserVisibleHint()) {
            RxBus.getDefault().post(new VideoViewPlayEvent(-1));
            RxBus.getDefault().post(new VideoPlayEvent(false));
        }
    }

    @Override
    public void setInterval(int interval) {
        this.interval = interval;
        if (presenter != null) {
            presenter.loadData(interval, objId);
        }
    }

    @Override
    public void resetTab() {
        if (adapter != null && layoutManager != null) {
            // playingPosition may be -1 here, and the presenter returns early for negatives.
            // findViewByPosition returns null outside the attached children.
            presenter.handleVideoVisibility(true, playingPosition, layoutManager.findViewByPosition(playingPosition));
        }
    }

    @Override
    public void onLoadFinished() {
        // The presenter calls this after every load, whether it succeeded or failed, so the
        // listener learns that the refresh ended.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void init() {
        // The presenter must exist before initRecyclerView, whose adapter wraps
        // presenter.getViewModels(); that shared list is what the presenter refills.
        presenter = new TopicHotNewsPresenter(this);
        initRecyclerView();
        // A retry from the tips view reloads with the stored interval and objId.
        initTips(findViewById(R.id.topic_newslist_recyclerview), new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                presenter.loadData(interval, objId);
            }
        });
        setPaddingBottom(getContext().getResources().getDimensionPixelOffset(R.dimen.x200));
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.topic_newslist_recyclerview);
        adapter = new NewsListRecyclerViewAdapter(presenter.getViewModels());
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Kept as a LinearLayoutManager so findViewByPosition can map playingPosition to its row
        // view.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_hot_news;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before init, when adapter and layoutManager are still null; only a
        // recorded position, not -1, is passed on.
        if (adapter != null && layoutManager != null) {
            if (playingPosition >= 0) {
                presenter.handleVideoVisibility(isVisibleToUser, playingPosition, layoutManager.findViewByPosition(playingPosition));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires an arguments bundle, since a null from getArguments would throw here; missing
        // keys default to 0.
        Bundle bundle = getArguments();
        interval = bundle.getInt("interval", 0);
        objId = bundle.getInt("obj", 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadData(interval, objId);
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoManager.resume(getContext());
        // Bus events are received only while resumed and visible; onPause unbinds in every case.
        if (getUserVisibleHint()) {
            bindRxBus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoManager.pause(getContext());
        unBindRxBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoManager.release(getContext());
    }

    @Override
    public void setRefreshListener(ITopicFragmentRefresh refreshListener) {

        // A load is started whenever a listener is set, provided the presenter already exists.
        if (presenter != null) {
            presenter.loadData(interval, objId);
        }
        this.refreshListener = refreshListener;
    }

    @Subscribe
    public void onVideoPlayEvent(VideoViewPlayEvent event) {
        // -1 means no video is playing.
        playingPosition = event.position;
    }
}
