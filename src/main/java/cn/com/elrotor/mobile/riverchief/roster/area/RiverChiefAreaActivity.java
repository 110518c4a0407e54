/*
 * The river chief area list screen lets the user drill down through a tree of areas, with a row of
 * breadcrumbs that records the path taken. On create, it builds the views and the presenter first,
 * then asks the presenter to load areas; the presenter calls back through the View interface to
 * fill the list, change the tips state and manage the breadcrumbs. Opening an area swaps the list
 * for that area's children and appends a crumb. Clicking an earlier crumb, or pressing back,
 * returns to a shallower level.
 */
package cn.com.elrotor.mobile.riverchief.roster.area;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.elrotor.mobile.base.activity.BaseMvpActivity;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.riverchief.R;
import cn.com.elrotor.mobile.riverchief.roster.area.table.RiverChiefArea;
import cn.com.elrotor.mobile.riverchief.roster.search.RiverChiefSearchActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 河长查询 - 区域列表
 */

@Route(path = "/riverchief/area")
public class RiverChiefAreaActivity extends BaseMvpActivity<RiverChiefAreaPresenter> implements RiverChiefAreaContact.View{

    @BindView(R.id.common_center)
    FontTextView tvTitle;
    @BindView(R.id.common_right)
    ImageButton btnRight;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.scroll_navigation)
    HorizontalScrollView scroll_navigation;
    @BindView(R.id.ll_navigation)
    LinearLayout ll_navigation;

    @BindView(R.id.area_recyclerview)
    RecyclerView recyclerview;

    private TipsHelper tipsHelper;

    private RiverChiefAreaAdapter adapter;

    /**
     * The order here matters: the bound views and the presenter are both set up inside initViews,
     * so loadAreas can only run after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_river_chief_area);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false,
                findViewById(R.id.ll_river_chief_area_main));

        initViews();
        presenter.loadAreas();
    }

    private void initViews() {
        tvTitle.setText("河长查询");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.btn_river_chief_search);

        // The presenter is assigned here rather than by the base class, so every use of presenter
        // in this class depends on initViews having run.
        presenter = new RiverChiefAreaPresenter(this, this);

        initRecyclerView();
        initTipsHelper();
    }

    private void initRecyclerView() {
        // The adapter starts with an empty list; showAreas and openArea later replace its data
        // wholesale with setNewData.
        adapter = new RiverChiefAreaAdapter(this.mContext, new ArrayList<RiverChiefArea>());
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check guards against a click that arrives after the data was replaced
                // by a shorter list.
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    RiverChiefArea area = (RiverChiefArea) adapter.getData().get(position);

                    openArea(area);
                }
            }
        });
    }

    /**
     * The tips overlay covers ll_content, and its refresh action reruns the whole load, including
     * the cache read and the throttled network request.
     */
    private void initTipsHelper() {
        tipsHelper = new DefaultTipsHelper(this,
                ll_content,
                new DefaultTipsHelper.RefreshListener() {
                    @Override
                    public void callRefresh() {
                        presenter.loadAreas();
                    }
                });
    }

    @Override
    public void showLoading() {
        tipsHelper.showLoading(true);
    }

    @Override
    public LinearLayout getNavigationLayout() {
        return ll_navigation;
    }

    @Override
    public void clearNavigation() {
        ll_navigation.removeAllViews();
        scroll_navigation.setVisibility(View.GONE);
    }

    /**
     * Children come from the in-memory tree (a network result) when present, otherwise from the
     * presenter's flat cached list matched by AreaCode. If neither yields anything, the area is a
     * leaf: the list and crumbs stay as they are and the click has no visible effect.
     */
    @Override
    public void openArea(RiverChiefArea area) {
        if (area != null){
            List<RiverChiefArea> list = new ArrayList<>();
            if (area.Children.size() > 0){
                list.addAll(area.Children);
            }else {
                list.addAll(presenter.getChildAreas(area.AreaCode));
            }
            if (list.size() > 0){
                adapter.setNewData(list);
                presenter.addNavigation(area);
                // The crumb bar is shown only when addNavigation actually added a view, which it
                // skips when the presenter has no attached view.
                if (ll_navigation.getChildCount() > 0){
                    scroll_navigation.setVisibility(View.VISIBLE);
                }else {
                    scroll_navigation.setVisibility(View.GONE);
                }
            }

        }
    }

    @OnClick(R.id.common_left)
    void back(){
        finish();
    }

    @OnClick(R.id.common_right)
    void search(){
        startActivity(new Intent(this, RiverChiefSearchActivity.class));
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message))
            MyToast.show(this,message);
    }

    @Override
    public void showAreas(List<RiverChiefArea> areas) {
        if (areas != null){
            adapter.setNewData(areas);
        }
    }

    @Override
    public void showEmpty() {
        tipsHelper.showEmpty();
    }

    @Override
    public void hideLoading() {
        tipsHelper.hideLoading();
    }

    /**
     * The error overlay appears only when nothing is listed, so an error after cached rows are on
     * screen leaves them visible.
     */
    @Override
    public void showError() {
        if (adapter.getData().size() == 0){
            tipsHelper.showError(true);
        }
    }

    /**
     * Clicking the second-to-last crumb reuses the presenter's crumb handler. For crumbs A>B>C, it
     * clicks B (index 1 of 3): views 1 and 2 are removed, then openArea(B) re-adds B, which leaves
     * A>B on screen with B's children listed.
     */
    @Override
    public void onBackPressed() {
        // 注意：导航条超过一条时点击返回键返回上一级，最后一条时退出界面
        if (ll_navigation.getChildCount() > 1){
            ll_navigation.getChildAt(ll_navigation.getChildCount() - 2)
                    .findViewById(R.id.navigation_name).callOnClick();
        }else {
            super.onBackPressed();
        }
    }
}
