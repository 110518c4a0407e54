/*
 * Shows the hot comment list for one topic home tab. onAttach reads the interval and object id
 * from the arguments. onViewCreated starts the first load, so init must already have created the
 * presenter. The presenter calls back into showComments and onLoadFinished, and onLoadFinished
 * forwards to the registered refresh listener. Later reloads come from the tips retry action,
 * setRefreshListener and setInterval, each using the current interval.
 */
package cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.home.tabfragment.BaseTopicHomeMvpFragment;
import cn.com.elrotor.mobile.topic.home.tabfragment.ITopicFragmentRefresh;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.adapter.HotCommentListAdapter;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.bean.HotComment;

import java.util.List;

public class HotCommentFragment extends BaseTopicHomeMvpFragment<HotCommentPresenter> implements HotCommentPresenter.IHotCommentView {

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    public HotCommentListAdapter adapter;
    /**
     * Interval passed to every load; the model also uses it to pick the cache slot.
     */
    private int interval;
    private int objectId;

    /**
     * 初始化列表和提示
     */
    @Override
    public void init() {
        presenter = new HotCommentPresenter(this);
        recyclerView = (RecyclerView) findViewById(R.id.hot_comment_recyclerview);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        initRecyclerView();
        // The retry action reads the field at call time, so a retry after setInterval uses the new
        // interval.
        initTips(recyclerView, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                presenter.loadComments(interval, objectId);
            }
        });
        setPaddingBottom(getResources().getDimensionPixelOffset(R.dimen.x200));
    }

    private void initRecyclerView() {
        adapter = new HotCommentListAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // A missing key gives 0 for either value.
        interval = args.getInt("interval", 0);
        objectId = args.getInt("obj", 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadComments(interval, objectId);
    }

    @Override
    public void resetTab() {
    }

    @Override
    public void showComments(List<HotComment.ValueBean> comments) {
        // Ignores the call when the adapter is not built yet or no list arrived.
        if (null == adapter || null == comments) return;
        adapter.setComments(comments);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_hot_comment;
    }

    @Override
    public void setRefreshListener(ITopicFragmentRefresh refreshListener) {
        // Before init the presenter is null, so the listener is only stored; afterwards
        // registering also starts a reload.
        if (null != presenter) {
            presenter.loadComments(interval, objectId);
        }
        this.refreshListener = refreshListener;
    }

    @Override
    public void onLoadFinished() {
        if (null != this.refreshListener) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void setInterval(int interval) {
        this.interval = interval;
        // Reloads at once when the presenter exists; otherwise the stored value is used by the
        // first load in onViewCreated.
        if (null != presenter) {
            presenter.loadComments(this.interval, objectId);
        }
    }
}
