/*
 * Shows a column of witness videos, two per row, for the user and class named in the launching
 * intent, backed by WitnessPersonalHomePresenter. readIntentExtras runs in createPresenter and
 * again in onCreate, so the presenter is built with userId and classId, and initView can read the
 * title. initView wires the views, links pull-to-refresh, load-more and error retry to the
 * presenter, and starts the first load. The presenter reports back through the view methods below,
 * which fill the adapter and switch refresh and tips states. A tapped video opens
 * WitnessDetailActivity with the presenter's paging state.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.activity.BaseMvpActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.DexterExt;
import cn.com.elrotor.mobile.base.util.DialogOnDeniedPermissionListener;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.views.ScrollDisabledRecyclerView;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity;
import cn.com.elrotor.mobile.xhnmedia.witness.home.IVideoClicked;
import cn.com.elrotor.mobile.xhnmedia.witness.home.WitnessHomeRecyclerViewAdapter;
import cn.com.elrotor.mobile.xhnmedia.witness.views.fab.FloatingActionButton;
import cn.com.elrotor.mobile.xhnmedia.witness.views.fab.ObservableScrollView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class WitnessColumnActivity extends BaseMvpActivity<WitnessPersonalHomePresenter> implements WitnessPersonalHomePresenter.IWitnessHomeView, View.OnClickListener, IVideoClicked {

    private ImageButton backButton;
    private FontTextView titleText;
    private FloatingActionButton fab;
    private WitnessHomeRecyclerViewAdapter adapter;
    private TipsHelper tipsHelper;
    private SmartRefreshLayout refreshLayout;
    private ScrollDisabledRecyclerView recyclerView;
    private LinearLayout personalLayout;
    private ImageView headImage;
    private TextView userNameText;
    private TextView opusNumText;

    /**
     * The "" defaults are replaced in readIntentExtras by getStringExtra, which returns null for a
     * missing extra, so these fields can end up null.
     */
    private String userId = "";
    private String title = "";

    private String classId = "";

    private ObservableScrollView scrollView;

    /**
     * This method is idempotent, so calling it from both createPresenter and onCreate is harmless.
     */
    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        userId = getIntent().getStringExtra("uid");
        classId = getIntent().getStringExtra("classid");
    }

    private void initView() {
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.main_layout));
        LinearLayout top_bar = (LinearLayout) findViewById(R.id.top_bar);
        if (top_bar != null) {
            // A null or empty title hides the whole top bar. The title and back button are then
            // never looked up, and titleText and backButton stay null.
            if (TextUtils.isEmpty(title)){
                top_bar.setVisibility(View.GONE);
            }else {
                titleText = (FontTextView) findViewById(R.id.common_center);
                titleText.setText(title);
                backButton = (ImageButton) findViewById(R.id.common_left);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
        }
        opusNumText = (TextView) findViewById(R.id.opus_num);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollview);
        //初始化跳转发布入口
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        fab.attachToScrollView(scrollView);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String readPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                String audioPermission = Manifest.permission.RECORD_AUDIO;
                String camera = Manifest.permission.CAMERA;
                // All three permissions are requested as one batch; the combined outcome arrives
                // in onPermissionsChecked.
                Dexter.withActivity(WitnessColumnActivity.this)
                        .withPermissions(readPermission, audioPermission, camera)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // The request continues at once, so the system prompt shows again
                                // without any explanation step first.
                                token.continuePermissionRequest();
                            }

                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The submit route opens only when all three permissions are
                                // granted; any denial leads to the settings dialog instead.
                                if (report.areAllPermissionsGranted()) {
                                    ARouter.getInstance()
                                            .build("/video/witness/submit")
                                            .navigation();
                                } else {
                                    List<PermissionDeniedResponse> list = report.getDeniedPermissionResponses();
                                    String content = "";
                                    // Joins the readable names of the denied permissions with a
                                    // full-width comma and no trailing separator. For example, two
                                    // denials A and B give "A，B".
                                    for (int i = 0; i < list.size(); i++) {
                                        String permissionContent = DexterExt.getPermissionContent(list.get(i).getPermissionName());
                                        content += permissionContent;
                                        if (i < list.size() - 1) {
                                            content += "，";
                                        }
                                    }
                                    DialogOnDeniedPermissionListener dialogOnDeniedPermissionListener = DialogOnDeniedPermissionListener.Builder.with(mContext, "需要获取" + content + "权限,设置后才能使用相关功能")
                                            .withOpenSettingsButton("设置")
                                            .withOpenCancelButton("取消")
                                            .build();
                                    // The message already names every denied permission, so the
                                    // dialog is triggered through the first denied response only.
                                    dialogOnDeniedPermissionListener.onPermissionDenied(list.get(0));
                                }
                            }
                        }).withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Request errors are only logged; the user sees nothing.
                        Logcat.E("There was an error: " + error.toString());
                    }
                }).check();
            }
        });
        personalLayout = (LinearLayout) findViewById(R.id.personal_layout);
        if (personalLayout != null) {
            // The personal header is hidden on this screen, and the head image's click goes to
            // onClick below, which is empty.
            personalLayout.setVisibility(View.GONE);
        }
        headImage = (ImageView) findViewById(R.id.center_head_img);
        if (headImage != null) {
            headImage.setOnClickListener(this);
        }
        userNameText = (TextView) findViewById(R.id.user_name_tv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartLayout);
        recyclerView = (ScrollDisabledRecyclerView) findViewById(R.id.witness_recyclerview);

        // The presenter must already exist here, because the adapter is built on its view-model
        // list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        adapter = new WitnessHomeRecyclerViewAdapter(presenter.getViewModels(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshLayout.n(true);
                // Pull-to-refresh and the tips retry button both reload through presenter.refresh.
                presenter.refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
        tipsHelper = new DefaultTipsHelper(mContext, recyclerView, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                presenter.refresh();
            }
        }, false);

        // The first load starts only after the listeners and tipsHelper are set up, because the
        // presenter's callbacks use refreshLayout and tipsHelper.
        presenter.refresh();
    }

    @Override
    public void showLoadMoreError(String errorMessage) {
        refreshLayout.f(false);
        // Empty or null messages are not toasted.
        if (!TextUtils.isEmpty(errorMessage))
            MyToast.show(mContext, errorMessage);
    }

    @Override
    public void showLoadError(String errorMessage) {
        refreshLayout.c();
        refreshLayout.j();
        // Shows the tips error view; its retry calls presenter.refresh through the listener given
        // in initView.
        tipsHelper.showError(true, errorMessage);
    }

    @Override
    public void showVideoList(List<BaseViewModel> list) {
        if (adapter != null) {
            // The null check covers callbacks that arrive before initView has created the adapter.
            adapter.setItems(list);
        }
        refreshLayout.c();
        refreshLayout.f(true);
        // A successful list clears every tips overlay: empty, loading, error and no-login.
        tipsHelper.hideEmpty();
        tipsHelper.hideLoading();
        tipsHelper.hideError();
        tipsHelper.hideNoLogin();
    }

    @Override
    public void showEmptyView() {
        refreshLayout.c();
        tipsHelper.showEmpty();
    }

    @Override
    public void onChannelsLoaded() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_witnesscolumn_layout);
        // Extras must be read before initView, which uses title to decide whether the top bar is
        // shown.
        readIntentExtras();
        initView();
    }

    @Override
    public void showRefreshError(String errorMessage) {
        refreshLayout.c();
        if (!TextUtils.isEmpty(errorMessage))
            MyToast.show(mContext, errorMessage);
    }

    @Override
    public void showSortHint(int type) {

    }

    @Override
    protected WitnessPersonalHomePresenter createPresenter() {
        // Reads the extras here because the presenter is built from userId and classId, which may
        // be null when the extras are missing.
        readIntentExtras();
        return new WitnessPersonalHomePresenter(userId, classId);
    }

    @Override
    public void showNoMoreData() {
        refreshLayout.f(true);
        // A toast is shown each time the presenter reports no more data.
        MyToast.show(mContext, getString(R.string.no_more_data));
        tipsHelper.hideLoading();
    }

    @Override
    public void openDetail(int position) {
        Intent intent = new Intent(BaseApplication.INSTANCE, WitnessDetailActivity.class);
        // Position, page and rTime are passed as strings by concatenation; for example, position 3
        // becomes "3". The detail screen also gets the presenter's classId, order and video list,
        // so it can continue from the same data.
        intent.putExtra("index", position + "");
        intent.putExtra("classId", presenter.getClassId());
        intent.putExtra("order", presenter.getOrder());
        intent.putExtra("page", presenter.getPage() + "");
        intent.putExtra("rTime", presenter.getRTime() + "");
        intent.putExtra("videoList", presenter.getVideoList());
        startActivity(intent);
    }

    @Override
    public void showHeaderModel(BaseViewModel changePeriodViewModel) {

    }

    @Override
    public void showNoHeader() {

    }

    @Override
    public void onClick(View view) {

    }
}
