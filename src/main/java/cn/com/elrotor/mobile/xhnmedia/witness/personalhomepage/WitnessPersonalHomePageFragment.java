/*
 * Shows one user's witness videos as a two-column grid, with a header holding the avatar, the name
 * and the works count, and acts as the view for WitnessPersonalHomePresenter. createPresenter
 * reads the fragment arguments so the presenter is built with uid and classId, and the presenter
 * must exist before init runs, because initViews hands its list to the adapter. Pull-to-refresh,
 * load-more and the tips retry all call the presenter, which fills the shared list and calls back
 * into the show* methods to settle the refresh layout and the tip views. The header is refreshed
 * from the first video of each result or from a WitnessPersonalEvent on the bus, and the cached
 * headUrl and userName stop it from reloading the same user.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.WitnessPersonalEvent;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.util.CircleTransform;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.views.ScrollDisabledRecyclerView;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean;
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity;
import cn.com.elrotor.mobile.xhnmedia.witness.home.IVideoClicked;
import cn.com.elrotor.mobile.xhnmedia.witness.home.WitnessHomeRecyclerViewAdapter;
import cn.com.elrotor.mobile.xhnmedia.witness.manage.WitnessManageActivity;
import cn.com.elrotor.mobile.xhnmedia.witness.views.fab.FloatingActionButton;
import cn.com.elrotor.mobile.xhnmedia.witness.views.videoview.WitnessVideoViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WitnessPersonalHomePageFragment extends BaseMvpFragment<WitnessPersonalHomePresenter> implements WitnessPersonalHomePresenter.IWitnessHomeView, View.OnClickListener, IVideoClicked {
    /**
     * User whose videos are listed, set from the arguments and replaced by onPersonalEvent; when
     * it is empty, init starts no load.
     */
    private String uid = "";
    private String title = "";
    private String classId = "";
    /**
     * Last avatar URL and name passed to updateHeader; both start empty, so the first result with
     * a non-empty name or avatar triggers a header update and later identical results do not.
     */
    private String headUrl = "";
    private String userName = "";
    private SmartRefreshLayout smartLayout;
    private ScrollDisabledRecyclerView recyclerView;
    private WitnessHomeRecyclerViewAdapter adapter;
    private FontTextView titleView;   //标题
    private ImageButton backButton;
    private ImageView headImage;
    private FloatingActionButton floatingButton;
    private TextView userNameView, opusNumView, guanliView;
    private LinearLayout personalLayout;
    /**
     * Comes from the "isShowGuanliBtn" argument and decides whether the manage link is shown and
     * wired to onClick.
     */
    private boolean showManageButton = false;

    @Override
    protected int setContentView() {
        return R.layout.witness_personal_homepage_layout;
    }

    /**
     * Called from createPresenter; missing keys fall back to empty strings and false, but
     * getArguments() itself must be non-null, so the fragment needs an arguments bundle.
     */
    private void readArguments() {
        uid = getArguments().getString("uid", "");
        title = getArguments().getString("title", "");
        classId = getArguments().getString("classid", "");
        showManageButton = getArguments().getBoolean("isShowGuanliBtn", false);
    }

    private void initViews() {
        // This local shadows the titleView field and holds the whole top bar; with no title the
        // bar is hidden and the back button is never wired.
        LinearLayout titleView = contentView.findViewById(R.id.top_bar);
        if (titleView != null) {
            ImmersedStatusbarUtils.initAfterSetContentViewForFragment(getActivity(), contentView.findViewById(R.id.top_bar));
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                this.titleView = contentView.findViewById(R.id.common_center);
                this.titleView.setText(title);
                backButton = contentView.findViewById(R.id.common_left);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                });
            }

        }
        opusNumView = contentView.findViewById(R.id.opus_num);
        // The manage link stays in its layout default state unless the argument asked for it; a
        // click opens WitnessManageActivity through onClick.
        if (showManageButton) {
            guanliView = contentView.findViewById(R.id.right_guanli);
            guanliView.setVisibility(View.VISIBLE);
            guanliView.setOnClickListener(this);
        }

        floatingButton = contentView.findViewById(R.id.fab);
        personalLayout = contentView.findViewById(R.id.personal_layout);
        // The personal layout is optional in the inflated layout, hence the null check.
        if (null != personalLayout) {
            personalLayout.setVisibility(View.VISIBLE);
        }
        headImage = contentView.findViewById(R.id.center_head_img);
        userNameView = contentView.findViewById(R.id.user_name_tv);
        //初始化列表
        smartLayout = contentView.findViewById(R.id.smartLayout);
        recyclerView = contentView.findViewById(R.id.witness_recyclerview);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        // The adapter receives the presenter's own viewModels list, so whatever the presenter adds
        // or clears there is what the grid draws.
        adapter = new WitnessHomeRecyclerViewAdapter(presenter.getViewModels(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartLayout.n(true);
                // Reloads page one for the current uid; the presenter ignores this while another
                // full load is still running.
                presenter.loadVideoList(uid);
            }
        });

        smartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadMore leaves the presenter's loading flag false, so its results are appended
                // to the list instead of replacing it.
                presenter.loadMore();
            }
        });

        //初始化提醒
        initTips(recyclerView, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                // Retry from the error tip reuses the same full load as pull-to-refresh.
                presenter.loadVideoList(uid);
            }
        });
        // The header first shows the locally stored user, and updateHeader later replaces it when
        // the results name someone else.
        loadUserInfo();

    }

    /**
     * Reads the "photo" and "username" entries of the stored user info; the avatar is drawn round
     * with the video_profile image set on the request options.
     */
    private void loadUserInfo() {
        String userHead = SharedPreferencesTools.getUserInfo(getContext(), "photo");
        if (headImage != null) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.h(R.mipmap.video_profile).c(R.mipmap.video_profile).a(new Transformation[]{new CircleTransform(getContext())});
            Glide.with(this)
                    .load(userHead)
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(headImage);
        }
        // This local shadows the userName field, so the field stays empty and the first non-empty
        // name in a result still calls updateHeader.
        String userName = SharedPreferencesTools.getUserInfo(getContext(), "username");
        if (userName != null && !TextUtils.isEmpty(userName))
            userNameView.setText(userName);
    }


    @Override
    public void showNoMoreData() {
        // Reached when a non-empty list got an empty page back; it ends loading, shows a toast and
        // hides the loading tip.
        smartLayout.f(true);
        MyToast.show(getContext(), getString(R.string.no_more_data));
        getTips().hideLoading();
    }

    @Override
    public void showSortHint(int index) {

    }

    @Override
    public void showHeaderModel(BaseViewModel model) {

    }

    @Override
    public void showNoHeader() {

    }

    @Override
    public void showRefreshError(String errorMsg) {
        // The current list stays visible; a toast appears only for a non-empty message, since
        // failures without a BaseBean arrive as "".
        smartLayout.c();
        if (!TextUtils.isEmpty(errorMsg))
            MyToast.show(getContext(), errorMsg);
    }

    @Override
    public void showLoadMoreError(String errorMsg) {
        smartLayout.f(false);
        if (!TextUtils.isEmpty(errorMsg)) {
            MyToast.show(getContext(), errorMsg);
        }
    }

    @Override
    public void showLoadError(final String errorMsg) {
        // Used when the list is empty, so the full error tip with its retry replaces the grid.
        smartLayout.c();
        smartLayout.j();
        getTips().showError(true, errorMsg);
    }

    @Override
    public void showVideoList(List<BaseViewModel> videoList) {
        // videoList is the presenter's viewModels, the same list object the adapter was built
        // with.
        if (adapter != null)
            adapter.setData(videoList);
        //加载完了，刷新完成
        smartLayout.c();
        smartLayout.f(true);

        // The header values come from the first item, and the cast assumes every item is a
        // WitnessVideoViewModel; for example, a first item named "A" against a cached "" calls
        // updateHeader("…", "A").
        if (videoList != null && !videoList.isEmpty()) {
            if (opusNumView != null) {
                opusNumView.setText(((WitnessVideoViewModel) videoList.get(0)).opusNum);
                String resultHead = ((WitnessVideoViewModel) videoList.get(0)).userHead;
                String resultUser = ((WitnessVideoViewModel) videoList.get(0)).userName;
                if (!resultUser.equals(userName) || !resultHead.equals(headUrl)) {
                    updateHeader(resultHead, resultUser);
                }
            }
        }
        // After data arrives, every overlay (empty, loading, error, not-logged-in) is cleared so
        // the grid shows.
        hideEmpty();
        hideLoading();
        hideError();
        hideNoLogin();
    }


    @Override
    public void showEmptyView() {
        smartLayout.c();
        getTips().showEmpty();
    }

    @Override
    public void onChannelsLoaded() {
    }

    /**
     * Views are built before any load so the adapter exists for showVideoList; with no uid the
     * grid stays empty until an event or a visibility change loads one.
     */
    @Override
    public void init() {
        initViews();
        if (uid != null && !TextUtils.isEmpty(uid)) {
            presenter.loadVideoList(uid);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_guanli) {
            Intent intent = new Intent(getContext(), WitnessManageActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for bus events so that onPersonalEvent receives WitnessPersonalEvent posts.
        bindRxBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each WitnessVideoViewModel in the list redraws its view when the fragment comes back.
        presenter.refreshVideoViews();
    }

    @Override
    protected WitnessPersonalHomePresenter createPresenter() {
        // Arguments must be read here, because the presenter is built from uid and classId.
        readArguments();
        return new WitnessPersonalHomePresenter(uid, classId);
    }


    /**
     * Does the same header check as showVideoList, but takes the works count from the bean's data
     * rather than from the first item.
     */
    public void updateFromBean(WitnessVideoListBean videoListBean) {
        if (videoListBean != null) {
            if (videoListBean.data.videoList != null && !videoListBean.data.videoList.isEmpty()) {
                if (opusNumView != null) {
                    opusNumView.setText(videoListBean.data.opusNum);
                    String resultHead = videoListBean.data.videoList.get(0).userHead;
                    String resultUser = videoListBean.data.videoList.get(0).userName;
                    if (!resultUser.equals(userName) || !resultHead.equals(headUrl)) {
                        updateHeader(resultHead, resultUser);
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped until the presenter exists; on each visible switch it reapplies the status bar
        // style, refreshes the video views and reloads the list.
        if (isVisibleToUser && presenter != null) {
            ImmersedStatusbarUtils.init(getActivity(), true, true, false);
            presenter.refreshVideoViews();
            presenter.loadVideoList(uid);
        }
    }

    /**
     * The fields are stored before loading so that later comparisons see the new user and skip
     * duplicate updates.
     */
    private void updateHeader(String resultHead, String resultUser) {
        headUrl = resultHead;
        userName = resultUser;

        if (headImage != null) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.h(R.mipmap.video_profile).c(R.mipmap.video_profile).a(new Transformation[]{new CircleTransform(getContext())});
            Glide.with(this)
                    .load(headUrl)
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(headImage);
        }
        if (userName != null && !TextUtils.isEmpty(userName))
            userNameView.setText(userName);
    }

    @Subscribe
    public void onPersonalEvent(WitnessPersonalEvent witnessPersonalEvent) {
        // uid is always switched, but the header and count are reset to the new user and "0" only
        // when the name or avatar differs.
        if (witnessPersonalEvent != null) {
            uid = witnessPersonalEvent.getUid();
            if (!userName.equals(witnessPersonalEvent.getUserName()) || !headUrl.equals(witnessPersonalEvent.getUserHead())) {
                // 不相同用户，刷新数据
                updateHeader(witnessPersonalEvent.getUserHead(), witnessPersonalEvent.getUserName());
                opusNumView.setText("0");
                if (adapter != null) {
                    adapter.setData(new ArrayList<BaseViewModel>());
                    // The grid is emptied first, and the reload runs only when the event asks for
                    // it and the adapter exists.
                    if (witnessPersonalEvent.isNeedRefresh()) {
                        if (presenter != null) {
                            presenter.loadVideoList(uid);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void openVideoDetail(int position) {
        // Passes the presenter's paging state (class, order, refresh time, page) and raw items so
        // the detail screen can continue the same listing; numbers are sent as strings through ""
        // +.
        Intent intent = new Intent(BaseApplication.INSTANCE, WitnessDetailActivity.class);
        intent.putExtra("isFromPersonal", true);
        intent.putExtra("index", "" + position);
        intent.putExtra("classId", "" + presenter.getClassId());
        intent.putExtra("order", "" + presenter.getSortOrder());
        intent.putExtra("rTime", "" + presenter.getRefreshTime());
        intent.putExtra("page", "" + presenter.getPage());
        intent.putExtra("uId", uid);
        intent.putExtra("videoList", presenter.getVideoItems());
        startActivity(intent);
    }
}
