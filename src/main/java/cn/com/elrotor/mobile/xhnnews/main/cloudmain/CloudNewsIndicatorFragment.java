/*
 * Shows the user's subscribed news columns as tabs over a paging view, under a configurable
 * header. init looks up the views, fixes the saved city, sets isHomeTab from the "index" argument,
 * builds the header and starts loading columns through DingyueListModel. The shared dataCallback
 * refills dingyueList from local storage and calls refreshTabs, which builds the adapter and tab
 * strip once and rebinds them later. Once a refresh ends, onFinish applies any saved channel jump.
 * Bus handlers select columns by class id, toggle the new-column marker, lock paging, show a
 * located city's column and reload the avatar, all working on the shared dingyueList,
 * currentIndex, adapter and viewPager.
 */
package cn.com.elrotor.mobile.xhnnews.main.cloudmain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.activity.xhncloud.PersonalCenterActivity;
import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.DingyueChangeEvent;
import cn.com.elrotor.mobile.base.rxbus.event.DisNewColumnEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpColumnEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpNewsChannelEvent;
import cn.com.elrotor.mobile.base.rxbus.event.LocationSuccessEvent;
import cn.com.elrotor.mobile.base.rxbus.event.LoginEvent;
import cn.com.elrotor.mobile.base.rxbus.event.ShowNewColumnEvent;
import cn.com.elrotor.mobile.base.rxbus.event.WebNoScrollEvent;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.composebase.tips.NoNetworkActivity;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.MatomoTracker;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.dingyue.NewsIndicatorAdapter;
import cn.com.elrotor.mobile.xhnnews.dingyue.clouddingyue.DingyueActivity;
import cn.com.elrotor.mobile.xhnnews.dingyue.model.DingyueListModel;
import cn.com.elrotor.mobile.xhnnews.main.NewsPresenter;
import cn.com.elrotor.mobile.xhnnews.main.widget.BaseNewsIndicatorFragment;
import cn.com.elrotor.mobile.xhnnews.newslist.NewsListFragment;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsGoTopView;
import cn.com.elrotor.mobile.xhnnews.xhncloud.guiyang.NoScrollViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.TrackHelper;

/**
 * Relies on findViewById, mContext, contentView and setUmPageTitle inherited from
 * BaseNewsIndicatorFragment.
 */
public class  CloudNewsIndicatorFragment extends BaseNewsIndicatorFragment<NewsPresenter> {

    /**
     * This is static and is set from each instance's tab index in init(), just before that
     * instance builds its header.
     */
    protected static boolean isHomeTab = false;
    private ImageView dingyueIcon;
    private SmartTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private ImageView newColumnNote;
    /**
     * The adapter is built around this exact list object and later only gets notifyDataSetChanged,
     * so every update clears and refills it in place and never assigns a new list.
     */
    private ArrayList<Dingyue_list> dingyueList = new ArrayList<>();
    private NewsIndicatorAdapter adapter;
    private NewsGoTopView.GoTopInterface goTopListener;
    /**
     * Position of the selected page, kept by onPageSelected and restored after every refreshTabs;
     * a shrinking column list can leave it past the end, which refreshTabs clamps.
     */
    public int currentIndex = 0;
    /**
     * Computed in setupHeader as the action bar height, plus cloud_news_main_head_height when the
     * news head is shown.
     */
    private int headHeight = 0;
    private ImageView loginIcon;
    private LinearLayout topBar;

    private TipsHelper tipsHelper;
    private String curCity;
    private ImageView searchIcon;
    /**
     * Holds whatever refreshColumns returns; onFailure falls back to it only when dingyueList is
     * still empty.
     */
    private ArrayList<Dingyue_list> cachedDingyueList = new ArrayList<>();

    /**
     * Matomo tracker for this context, used by onPageSelected to record a screen view.
     */
    private Tracker getTracker() {
        return MatomoTracker.getTracker(getContext());
    }

    /**
     * Called from init, the tips retry listener and the tv_reload click; the loading state it
     * shows is hidden by whichever dataCallback outcome arrives.
     */
    private void loadData() {
        tipsHelper.showLoading(true);
        cachedDingyueList = dingyueListModel.refreshColumns(getActivity(), dataCallback);
    }

    /**
     * The ViewFlipper holds two header layouts: child 0 when the avatar goes on the left, child 1
     * (ids ending in _r) otherwise; both branches do the same steps with their own ids, and both
     * read isHomeTab, so init must set it first.
     */
    private void setupHeader() {
        View head = findViewById(R.id.top_bar);
        // Only the home tab gets the header background image, and then the tab strip gets the
        // transparence color as its background.
        if (getResources().getBoolean(R.bool.has_news_head_bg) && isHomeTab == true) {
            head.setBackgroundResource(R.mipmap.app_news_head_bg);
            SmartTabLayout tabLayout = (SmartTabLayout) findViewById(R.id.fragment_indicaor_tabLayout);
            tabLayout.setBackgroundResource(R.color.transparence);
        }
        ViewFlipper vf = (ViewFlipper) findViewById(R.id.top_bar_vf);
        if (getResources().getBoolean(R.bool.news_head)) {
            vf.setVisibility(View.VISIBLE);
            if (getResources().getBoolean(R.bool.AvatarOnTheLeft)) {
                vf.setDisplayedChild(0);
                TextView head_name = (TextView) vf.findViewById(R.id.news_head_name);
                head_name.setText(getResources().getString(R.string.news_head_name));
                ImageView iconName = (ImageView) vf.findViewById(R.id.news_head_name_img);

                if (getResources().getBoolean(R.bool.use_news_head_name_img)) {
                    head_name.setVisibility(View.GONE);
                    // The name image view is null-checked here and below, while the other header
                    // views are used without a check.
                    if (iconName != null) {
                        iconName.setVisibility(View.VISIBLE);
                    }
                }
                if (getResources().getBoolean(R.bool.has_head_icon)) {
                    loginIcon = (ImageView) vf.findViewById(R.id.news_head_login);
                    loginIcon.setVisibility(View.VISIBLE);
                    loginIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, PersonalCenterActivity.class));
                        }
                    });
                    // The same avatar load is repeated by onLogin after each login.
                    LoginUtil.loadAvatar(mContext, loginIcon, Color.parseColor("#f3f3f3"));
                }
                if(getResources().getBoolean(R.bool.has_news_search))
                {
                    searchIcon = (ImageView) vf.findViewById(R.id.news_head_search);
                    searchIcon.setVisibility(View.VISIBLE);
                    searchIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/xhnsearch/search").navigation();
                        }
                    });
                }
                ImageView iconNameIcon = (ImageView) vf.findViewById(R.id.news_head_name_icon);
                if (getResources().getBoolean(R.bool.has_news_name_icon))
                {
                    iconNameIcon.setVisibility(View.VISIBLE);
                }else{
                    iconNameIcon.setVisibility(View.GONE);
                }
                //非首页时标题显示为“新闻”
                if (isHomeTab == false) {
                    head_name.setText("新闻");
                    head_name.setVisibility(View.VISIBLE);
                    if (iconName != null) {
                        iconName.setVisibility(View.GONE);
                    }
                }
                // With the head shown, the height is action_bar_height plus
                // cloud_news_main_head_height; without it, only action_bar_height.
                headHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.action_bar_height)
                        +mContext.getResources().getDimensionPixelOffset(R.dimen.cloud_news_main_head_height);;
            }else {
                vf.setDisplayedChild(1);
                TextView head_name = (TextView) vf.findViewById(R.id.news_head_name_r);
                head_name.setText(getResources().getString(R.string.news_head_name));
                ImageView iconName = (ImageView) vf.findViewById(R.id.news_head_name_img_r);
                if (getResources().getBoolean(R.bool.use_news_head_name_img)) {
                    head_name.setVisibility(View.GONE);
                    if (iconName != null) {
                        iconName.setVisibility(View.VISIBLE);
                    }
                }
                if (getResources().getBoolean(R.bool.has_head_icon)) {
                    loginIcon = (ImageView) vf.findViewById(R.id.news_head_login_r);
                    loginIcon.setVisibility(View.VISIBLE);
                    loginIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, PersonalCenterActivity.class));
                        }
                    });
                    LoginUtil.loadAvatar(mContext, loginIcon, Color.parseColor("#f3f3f3"));
                }
                if(getResources().getBoolean(R.bool.has_news_search))
                {
                    searchIcon = (ImageView) vf.findViewById(R.id.news_head_search_r);
                    searchIcon.setVisibility(View.VISIBLE);
                    searchIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/xhnsearch/search").navigation();
                        }
                    });
                }
                ImageView iconNameIcon = (ImageView) vf.findViewById(R.id.news_head_name_icon_r);
                if (getResources().getBoolean(R.bool.has_news_name_icon))
                {
                    iconNameIcon.setVisibility(View.VISIBLE);
                }else{
                    iconNameIcon.setVisibility(View.GONE);
                }
                //非首页时标题显示为“新闻”
                if (isHomeTab == false) {
                    head_name.setText("新闻");
                    head_name.setVisibility(View.VISIBLE);
                    if (iconName != null) {
                        iconName.setVisibility(View.GONE);
                    }
                }
                headHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.action_bar_height)
                        +mContext.getResources().getDimensionPixelOffset(R.dimen.cloud_news_main_head_height);
            }

        } else {
            // No news head: the flipper is hidden and only the action bar height counts.
            vf.setVisibility(View.GONE);
            headHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.action_bar_height);
        }
    }

    /**
     * 处理保存的待跳转栏目（仅仙居融媒体）
     */
    private void handlePendingJump() {
        // The saved class id is cleared before it is looked up, so a jump is tried only once even
        // when the lookup finds nothing or parseInt throws on a non-numeric id.
        if (getResources().getBoolean(R.bool.isXianJiRongMeiTi)) {
            String classId = SharedPreferencesTools.getJumpNewsChannel();
            if (!TextUtils.isEmpty(classId)) {
                SharedPreferencesTools.setJumpNewsChannel("");
                int index = findPositionByClassId(classId);
                // Unlike onJumpNewsChannel, index 0 is not jumped to; with class ids [12, 30, 45],
                // "30" selects page 1, while "12" gives 0 and changes nothing.
                if (index > 0) {
                    viewPager.setCurrentItem(index);
                }
            }
        }
    }

    /**
     * Takes columns from local storage, builds the adapter and page listener only the first time,
     * and later rebinds the existing adapter; it then reports the current column and restores
     * currentIndex after 100 ms.
     */
    private void refreshTabs() {
        ArrayList<Dingyue_list> local = new ArrayList<>(DingyueListModel.getLocalDingyueList(getContext()));
        // An empty local list keeps the current contents, e.g. the cached columns onFailure has
        // just copied in.
        if (local.size() > 0) {
            dingyueList.clear();
            dingyueList.addAll(local);
        }
        if (dingyueList != null && dingyueList.size() > 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // Setting the adapter again and calling setViewPager makes the tab strip rebuild
                // its tabs from the changed list.
                viewPager.setAdapter(adapter);
                tabLayout.setViewPager(viewPager);
            } else {
                // Needs the fragment arguments to be set, since their "title" is read without a
                // null check.
                adapter = new NewsIndicatorAdapter(getContext(), getChildFragmentManager(), dingyueList,
                        getArguments().getString("title"));
                viewPager.setAdapter(adapter);
                tabLayout.setViewPager(viewPager);
                // The listener is added only on this first pass, so repeated refreshes never stack
                // duplicate listeners.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        Logcat.I("onPageScrolled:" + i + "---" + v + "---" + i1);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Logcat.I("onPageSelected:" + position + "---");
                        currentIndex = position;
                        //友盟事件
                        Monitor.instance().onEvent(String.valueOf(dingyueList.get(currentIndex).getClassId()));
                        TrackHelper.track().screen("/news_list").title(dingyueList.get(currentIndex).getTitle()).variable(1, "class_id", dingyueList.get(currentIndex).getClassId() + "").variable(2, "app_id", getResources().getString(R.string.appid)).with(getTracker());
                        // A list page updates its own go-top view; any other page, or one not yet
                        // created, makes the host's go-top listener show instead.
                        Fragment page = adapter.getPage(viewPager.getCurrentItem());
                        if (page != null) {
                            if (page instanceof NewsListFragment) {
                                ((NewsListFragment) page).updateGoTopView();
                            } else {
                                if (goTopListener != null) {
                                    goTopListener.onGoTopShown();
                                }
                            }
                        } else {
                            if (goTopListener != null) {
                                goTopListener.onGoTopShown();
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                        Logcat.I("onPageScrollStateChanged:" + i + "---");
                    }
                });
            }
            //友盟事件
            if (dingyueList != null && currentIndex < dingyueList.size() && currentIndex >= 0) {
                // Guarded because currentIndex can point past a list that has just shrunk.
                Monitor.instance().onEvent(String.valueOf(dingyueList.get(currentIndex).getClassId()));
            }

            // Example: currentIndex 7 with 5 columns selects index 4; a valid index is selected
            // again without smooth scrolling.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //index超出栏目数时进行保护
                    if(currentIndex > dingyueList.size()-1){
                        viewPager.setCurrentItem(dingyueList.size()-1);
                    }
                    else{
                        viewPager.setCurrentItem(currentIndex,false);
                    }
                }
            }, 100);

            if (goTopListener != null) {
                goTopListener.onGoTopShown();
            }
        }
    }

    /**
     * A jump request carrying this id opens the subscription manager instead of selecting a tab.
     */
    private final String dingyueSentinelId = "10086";//定义一个哨兵id标识点击定阅

    /**
     * 根据栏目id查找相应栏目的位置
     *
     * @param classId
     */
    private int findPositionByClassId(String classId) {
        if (dingyueSentinelId.equals(classId)) {
            Intent intent = new Intent(getActivity(), DingyueActivity.class);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_top, R.anim.scale_out);
            return -1;
        }
        if (dingyueList.size() > 0 && !TextUtils.isEmpty(classId)) {
            for (Dingyue_list column : dingyueList) {
                if (column.getClassId() == Integer.parseInt(classId)) {
                    return dingyueList.indexOf(column);
                }
            }
        }
        return -1;
    }



    /**
     * Each outcome checks isAdded, so a result that arrives after the fragment is detached touches
     * no views or resources; onSuccess and onNoRefresh do the same reload from local storage.
     */
    NoRefreshCallbackInterface dataCallback = new NoRefreshCallbackInterface() {
        @Override
        public void onSuccess(Object data) {
            if (isAdded()) {
                tipsHelper.hideLoading();
                dingyueList.clear();
                dingyueList.addAll(DingyueListModel.getLocalDingyueList(getActivity()));
                refreshTabs();
            }
        }

        @Override
        public void onFailure(Object data) {
            if(isAdded()) {
                tipsHelper.hideLoading();
                // The failure payload must be a BaseBean; any other type would throw
                // ClassCastException on this cast.
                String msg = ((BaseBean) data).message;
                MyToast.show(getActivity(), msg);
                // 如果当前栏目为空，并且缓存有数据，显示缓存数据
                if (dingyueList.size() == 0 && cachedDingyueList.size() > 0) {
                    dingyueList.addAll(cachedDingyueList);
                    refreshTabs();
                }
                // showError gets true only when no column at all is available, even after the
                // cache fallback.
                if (dingyueList.size() == 0) {
                    tipsHelper.showError(true, msg);
                }
                else {
                    tipsHelper.showError(false, msg);
                }
            }
        }

        @Override
        public void onNoRefresh() {
            if (isAdded()) {
                tipsHelper.hideLoading();
                dingyueList.clear();
                dingyueList.addAll(DingyueListModel.getLocalDingyueList(getActivity()));
                refreshTabs();
            }
        }

        @Override
        public void onFinish() {
            // 刷新结束后处理跳转
            if (isAdded()) {
                // Runs after the refresh so the saved channel is looked up against the freshly
                // loaded dingyueList.
                handlePendingJump();
            }
        }
    };

    /**
     * 当前栏目列表回到顶部
     */
    @Override
    public void hideIndicator() {
        // adapter is created only in refreshTabs once columns exist, so without a loaded column
        // list there is nothing to scroll.
        if (adapter == null) {
            return;
        }
        // getPage may return null; instanceof is false for null, so then nothing scrolls.
        Fragment page = adapter.getPage(viewPager.getCurrentItem());
        if (page instanceof NewsListFragment) {
            ((NewsListFragment) page).scrollToTop();
        }
    }

    /**
     * 切换到第一个栏目
     */
    @Override
    public void showIndicator() {
        // viewPager is assigned in init, so this works only after init has run.
        viewPager.setCurrentItem(0);
    }

    /**
     * Order matters: tipsHelper must exist before loadData calls showLoading, isHomeTab before
     * setupHeader reads it, and all views before bindRxBus lets the handlers use them.
     */
    @Override
    public void init() {
        topBar = (LinearLayout) findViewById(R.id.top_bar);
        // The top bar's layout params must be RelativeLayout params; with the news head shown the
        // height becomes the x92 dimension.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
        if (getResources().getBoolean(R.bool.news_head)) {
            params.height = (int) getResources().getDimension(R.dimen.x92);
        }
        topBar.setLayoutParams(params);
        dingyueIcon = (ImageView) findViewById(R.id.iv_dingyue);
        tabLayout = (SmartTabLayout) findViewById(R.id.fragment_indicaor_tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.fragment_indicaor_viewpager);
        newColumnNote = (ImageView) findViewById(R.id.iv_new_column_note);
        newColumnNote.setOnClickListener(clickListener);
        tabLayout.setCustomTabView(R.layout.custom_tab_layout, R.id.custom_tab_title);
        dingyueIcon.setOnClickListener(clickListener);

        // An empty saved city, or the saved value "湖南", is replaced by "长沙" and written back.
        curCity = SharedPreferencesTools.getCurSelectCity(getActivity());
        if (TextUtils.isEmpty(curCity)) {
            curCity = "长沙";
            SharedPreferencesTools.setCurSelectCity(getActivity(), curCity);
        }
        //替换市
        else if ("湖南".equals(curCity)) {
            curCity = "长沙";
            SharedPreferencesTools.setCurSelectCity(getActivity(), curCity);
        }

        // The tips view wraps the view pager, and its retry calls loadData again.
        tipsHelper = new DefaultTipsHelper(getContext(), viewPager, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                loadData();
            }
        });
        Bundle bundle = getArguments();
        if(bundle != null){
            // Bundle.getInt returns 0 when "index" is missing, so such arguments count as the home
            // tab; null arguments leave the static flag as it was.
            int index = bundle.getInt("index");
            if(index == 0){
                isHomeTab = true;
            } else {
                isHomeTab = false;
            }
        }
        setUmPageTitle("新闻");
        setupHeader();
        loadData();
        bindRxBus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The immersive status bar setup is applied to top_bar only once a content view exists.
        if (contentView != null) {
            ImmersedStatusbarUtils.initAfterSetContentViewForFragment(getActivity(), findViewById(R.id.top_bar));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity does not implement the go-top interface, goTopListener stays null,
        // and every use of it is null-checked.
        if (context instanceof NewsGoTopView.GoTopInterface) {
            goTopListener = (NewsGoTopView.GoTopInterface) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.cloud_fragment_news_indicator;
    }

    /**
     * Handles clicks by view id; init attaches it to the subscription icon and the new-column
     * marker, and opening the subscription screen from either hides the marker.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_top_no_network) {
                startActivity(new Intent(getActivity(), NoNetworkActivity.class));
            } else if (id == R.id.tv_reload) {
                loadData();
            } else if (id == R.id.iv_dingyue || id == R.id.iv_new_column_note) {
                Intent intent = new Intent(getActivity(), DingyueActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_top, R.anim.scale_out);
                newColumnNote.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 根据columnId，对viewpager进行跳转
     *
     * @param columnId
     */
    private void selectColumnById(int columnId) {
        // A columnId of 0 selects nothing; otherwise the first column with that class id is shown
        // without animation, e.g. id 45 in [12, 30, 45] selects page 2.
        if (dingyueList != null && dingyueList.size() > 0 && columnId != 0) {
            for (int i = 0; i < dingyueList.size(); i++) {
                if (dingyueList.get(i).getClassId() == columnId) {
                    viewPager.setCurrentItem(i, false);
                    break;
                }
            }

        }
    }

    @Subscribe
    public void onJumpColumn(final JumpColumnEvent event) {
        // Selection waits 100 ms, the same delay refreshTabs uses before restoring its page.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                selectColumnById(event.getClassId());
            }
        }, 100);
    }

    // 定阅管理数据改变后，刷新新闻栏目
    @Subscribe
    public void onDingyueChange(final DingyueChangeEvent dingyueChangeEvent) {
        // refreshTabs posts its own 100 ms restore first, so this selection, posted later on the
        // same thread, runs after it and decides the final page.
        refreshTabs();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                selectColumnById(dingyueChangeEvent.getClassId());
            }
        }, 100);
    }

    @Subscribe
    public void onShowNewColumn(ShowNewColumnEvent event) {
        newColumnNote.setVisibility(View.VISIBLE);
    }


    @Subscribe
    public void onDisNewColumn(DisNewColumnEvent event) {
        newColumnNote.setVisibility(View.GONE);
    }

    @Subscribe
    public void onWebNoScroll(WebNoScrollEvent event) {
        // The event's isScroll value is passed straight to setNoScroll.
        viewPager.setNoScroll(event.isScroll());
    }

    @Subscribe
    public void onJumpNewsChannel(JumpNewsChannelEvent event) {
        String classId = event.getClassId();
        // Index 0 is accepted here; the sentinel id opens the subscription screen and returns -1,
        // which is ignored.
        int index = findPositionByClassId(classId);
        if (index >= 0) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 显示定阅中，定位城市的栏目
     */
    @Subscribe
    public void onLocationSuccess(LocationSuccessEvent event) {
        // Uses the first element of the saved location address; a column for that city whose
        // status is not 1 gets show(), unless the city matches the ignored city.
        String city = SharedPreferencesTools.getLocationAddress(getContext())[0];
        String cityFromIgnore = SharedPreferencesTools.getIgnoreCity(getContext());
        if(!TextUtils.isEmpty(city) && !cityFromIgnore.equals(city))
        {
            Dingyue_list cityColumn = DingyueListModel.getColumnByName(getContext(), city);
            if (cityColumn != null && cityColumn.getStatus() != 1) {
                cityColumn.show();
            }
        }
    }

    /**
     * 在每次登录成功后，设置一次头像
     *
     * @param event
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        // loginIcon is set only when the header has a head icon, so without one this passes null.
        LoginUtil.loadAvatar(mContext, loginIcon ,Color.parseColor("#f3f3f3"));
    }

    /**
     * Field initializers run when the fragment is constructed, so the model exists before init
     * calls loadData, even though it is declared last.
     */
    private DingyueListModel dingyueListModel = new DingyueListModel();
}
