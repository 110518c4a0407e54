/*
 * Hosts the app's bottom tab bar and coordinates the tabs with a floating go-top button, a message
 * badge and background refreshes. onCreate inflates the layout and then runs initData, which
 * builds the tab classes and names from resources, adds one fragment tab per entry with its own
 * arguments, and attaches the go-top and badge views to the first and last tab indicators.
 * initData also checks for an update and starts area-tree and app-info fetches, each with up to
 * three attempts. Once the welcome screen returns, location permission is requested and location
 * starts five seconds later. Methods marked @Subscribe react to bus events by switching tabs,
 * refreshing messages or updating the badge.
 */
package cn.com.elrotor.mobile.wxhn.main;

import android.content.Intent;
import android.content.SharedPreferences;
import androidx.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.elrotor.mobile.baidumap.BaiduLocationUtil;
import cn.com.elrotor.mobile.base.activity.BaseMvpActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.config.Global;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.FoundGetUrlEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpColumnEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpMediaEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpNewsChannelEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpServiceEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpToLocalEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpWatchTVEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpZhengWuEvent;
import cn.com.elrotor.mobile.base.rxbus.event.LoginEvent;
import cn.com.elrotor.mobile.base.rxbus.event.MessageEvent;
import cn.com.elrotor.mobile.base.rxbus.event.MessageRefreshEvent;
import cn.com.elrotor.mobile.base.rxbus.event.PushNewMessageEvent;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.DexterExt;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.local.R;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.versionupdate.UpdateApp;
import cn.com.elrotor.mobile.wxhn.guide.GuideActivity;
import cn.com.elrotor.mobile.wxhn.main.utils.AppThemeUtil;
import cn.com.elrotor.mobile.wxhn.main.utils.NotificationTipsDialog;
import cn.com.elrotor.mobile.wxhn.main.xhncode.XhnCodeDialog;
import cn.com.elrotor.mobile.xhnmedia.main.MediaFragment;
import cn.com.elrotor.mobile.xhnmessage.config.MessageConfig;
import cn.com.elrotor.mobile.xhnmessage.my.MyMessageModel;
import cn.com.elrotor.mobile.xhnnews.api.beans.XhnCloudInfoBean;
import cn.com.elrotor.mobile.xhnnews.api.beans.XhnCloudInfoModel;
import cn.com.elrotor.mobile.xhnnews.main.NewsIndicatorFragment;
import cn.com.elrotor.mobile.xhnnews.main.cloudmain.CloudNewsIndicatorFragment;
import cn.com.elrotor.mobile.xhnnews.main.widget.BaseNewsIndicatorFragment;
import cn.com.elrotor.mobile.xhnnews.newslist.model.NewsListModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsGoTopView;
import cn.com.elrotor.mobile.xhnnews.web.ServiceFragment;
import cn.com.elrotor.mobile.xhnnews.welcome.WelcomeActivity;
import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.ui.YongXingHomePage;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.bean.AreaTreePackage;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.model.AreaTreeModel;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment.WZFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnedor.wxhn.activity.databinding.ActivityMainBinding;
import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the go-top callbacks so the news list can ask the activity to show or hide the shared
 * go-top button; the two flag fields below record that button's state.
 */
public class MainActivity extends BaseMvpActivity implements NewsGoTopView.GoTopInterface {
    public static final int NEWS_TAB = 0;
    /**
     * Lets onActivityResult recognise the welcome screen's result and only then request location
     * permission.
     */
    private static final int WELCOME_REQUEST_CODE = 988;
    /**
     * Filled by initTabs; index i of tabNames, tabClasses and the tab host all refer to the same
     * tab, and each tab name doubles as its tab id and fragment tag.
     */
    private static Class[] tabClasses;
    private static String[] tabNames;
    /**
     * Index of the child the guide flipper is showing; it starts at 0 and advances by one on each
     * tap.
     */
    int guideIndex = 0;
    private ActivityMainBinding binding;
    private NewsGoTopView goTopView;
    private UMShareAPI shareApi;
    private View homeTabView, tabPointView;
    private View tabPointNumContainer;
    private TextView tabPointNumText;
    /**
     * Both flags use 1 for hidden and 0 for shown; onGoTopShown acts only while both are nonzero,
     * and onGoTopHidden returns early while both are 1.
     */
    private int newsTabTopFlag = 1;
    private int otherTabTopFlag = 1;//是否显示go top 按钮 1不显示，0显示
    private AreaTreeModel areaTreeModel;
    private LayoutInflater inflater;
    /**
     * showWelcome comes from the launch intent and becomes false once the welcome screen has been
     * started; onResume skips dialog restore and location while it is still true.
     */
    private boolean showWelcome = true, isFromScheme;
    private int areaRetryCount = 0;//重试次数
    /**
     * Needed because the launch intent's index would otherwise be applied again on every onResume,
     * overriding the tab chosen by onNewIntent.
     */
    private boolean newIntentReceived = false;//收到新的Intent后，不再按启动Intent切换tab
    private int xhnCloudRetryCount = 0;
    /**
     * Fetch attempts stop after the third failure: failures one and two raise the count to 1 and 2
     * and retry, while failure three raises it to 3 and stops.
     */
    private BaseCallbackInterface<AreaTreePackage> areaTreeCallback = new BaseCallbackInterface<AreaTreePackage>() {
        @Override
        public void onSuccess(AreaTreePackage areaTree) {
            // Integer division gives whole hours since the epoch, e.g. 7,200,000 ms becomes 7,200
            // s, 120 min and then 2 h; initData compares this value with the current hour.
            long currentTimeStampHour = System.currentTimeMillis() / 1000 / 60 / 60;
            SharedPreferencesTools.setAreasRefreshLastTime(mContext, currentTimeStampHour);
        }

        @Override
        public void onFailure(AreaTreePackage areaTree) {
            areaRetryCount++;
            if (areaRetryCount < 3) {
                //当城市获取失败时，重试
                areaTreeModel.fetchAreaTree(areaTreeCallback);
            }
        }

        @Override
        public void onFinish() {
        }
    };
    private XhnCloudInfoModel xhnCloudInfoModel;
    /**
     * On success the bean is stored as JSON under the app info key; failures are retried with the
     * same three-attempt limit as the area fetch.
     */
    private BaseCallbackInterface<XhnCloudInfoBean> xhnCloudCallback = new BaseCallbackInterface<XhnCloudInfoBean>() {
        @Override
        public void onSuccess(XhnCloudInfoBean bean) {
            String json = GsonUtils.toJson(bean);
            SharedPreferencesTools.setAppInfo(mContext,json);
        }

        @Override
        public void onFailure(XhnCloudInfoBean bean) {
            xhnCloudRetryCount++;
            if (xhnCloudRetryCount < 3) {
                //当云平台信息获取失败时，重试
                xhnCloudInfoModel.loadInfo(xhnCloudCallback);
            }
        }

        @Override
        public void onFinish() {
        }
    };
    private XhnCodeDialog xhnCodeDialog;
    /**
     * Maps the selected tab id, compared case-insensitively, to currentTab, updates the go-top
     * state and logs an analytics event; the ids it checks reach tabNames[4], so five named tabs
     * are expected.
     */
    private TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

        @Override
        public void onTabChanged(String tabId) {
            if (tabId.equalsIgnoreCase(tabNames[NEWS_TAB])) {
                currentTab = NEWS_TAB;
                // If the news list had shown the button (flag 0) it stays visible; otherwise
                // onGoTopHidden hides a button left over from another tab, and then the other-tab
                // flag is reset.
                if (newsTabTopFlag == 1) {
                    onGoTopHidden();
                }
                otherTabTopFlag = 1;
                Monitor.instance().onEvent("tab_news");
            } else if (tabId.equalsIgnoreCase(tabNames[1])) {
                currentTab = 1;
                // currentTab is already set, so onGoTopShown marks the other-tab flag rather than
                // the news flag.
                onGoTopShown();
                Monitor.instance().onEvent("tab_local");
            } else if (tabId.equalsIgnoreCase(tabNames[2])) {
                currentTab = 2;
                onGoTopShown();
                Monitor.instance().onEvent("tab_media");
            } else if (tabId.equalsIgnoreCase(tabNames[3])) {
                currentTab = 3;
                // Posted on every selection of this tab, not only the first one.
                RxBus.getDefault().post(new FoundGetUrlEvent());
                onGoTopShown();
                Monitor.instance().onEvent("tab_found");
            } else if (tabId.equalsIgnoreCase(tabNames[4])) {
                currentTab = 4;
                onGoTopShown();
                Monitor.instance().onEvent("tab_mine");
            }
            //底部tab切换
        }

    };
    private BaiduLocationUtil locationUtil;
    /**
     * Set when location is scheduled; onResume restarts location only after more than five minutes
     * have passed since this time.
     */
    private long lastLocationTime = 0L;
    private long lastBackPressTime = 0L;
    /**
     * Static, so its value is shared with any other instance and survives this one; the tab
     * listener, back key handling and go-top callbacks all read it.
     */
    public static int currentTab;

    /**
     * Waits 5000 ms on the calling thread's looper and then skips the work if mContext is null;
     * the location helper is added as a lifecycle observer and kept so onResume can restart it.
     */
    private void startLocation() {
        lastLocationTime = System.currentTimeMillis();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    locationUtil = BaiduLocationUtil.Companion.getInstance(mContext);
                    getLifecycle().addObserver(locationUtil);
                    locationUtil.startLocation();
                }
            }
        }, 5000);
    }

    /**
     * Order matters: initTabs fills the arrays that setupTabs reads, and initGoTop and
     * initTabPoint look up tab indicator views that exist only after setupTabs.
     */
    private void initData() {
        if (Build.VERSION.SDK_INT < 24) {
            QbSdk.preInit(this);
        }
        inflater = LayoutInflater.from(this);
        initTabs();
        setupTabs();
        initGoTop();
        initTabPoint();
        checkUpdate();
        bindRxBus();

        // Shown once, because cancelGuide clears the flag at once; with three children, taps show
        // child 1, then child 2, then hide the flipper.
        if (SharedPreferencesTools.isShowGuide(mContext, "guide_new_operations") && getResources().getString(R.string.app_type).equals("0")) {
            binding.guideVf.setVisibility(View.VISIBLE);
            binding.guideVf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (guideIndex < binding.guideVf.getChildCount() - 1) {
                        guideIndex += 1;
                        binding.guideVf.setDisplayedChild(guideIndex);
                    } else {
                        binding.guideVf.setVisibility(View.GONE);
                    }
                }
            });
            SharedPreferencesTools.cancelGuide(mContext, "guide_new_operations");
        }

        long currentTimeStampHour = System.currentTimeMillis() / 1000 / 60 / 60;
        long areasLastRefreshTimeStampHour = SharedPreferencesTools.getAreasRefreshLastTime(MainActivity.this);
        // A stored 0 means never fetched; e.g. last 1000 and now 1004 gives 4 and skips, while now
        // 1005 gives 5 and fetches.
        if (areasLastRefreshTimeStampHour == 0 || (currentTimeStampHour - areasLastRefreshTimeStampHour) >= 5) {
            //距上次拉取超过5小时后，重新拉取城市数据
            areaTreeModel.fetchAreaTree(areaTreeCallback);
        }
        xhnCloudInfoModel.loadInfo(xhnCloudCallback);

        MessageConfig.refreshMessages();

    }

    /**
     * For app type "1" the plain news indicator fragment is swapped for the cloud one, matched by
     * class name.
     */
    private void initTabs() {
        tabClasses = Tools.getPackageNameArrayToRes(this, cn.com.elrotor.loginutil.R.array.tab_package_list);
        tabNames = getResources().getStringArray(cn.com.elrotor.loginutil.R.array.tab_name_list);

        if (getString(R.string.app_type).equals("1")) {
            for (int i = 0; i < tabClasses.length; i++) {
                if (tabClasses[i].getName().equals(NewsIndicatorFragment.class.getName())) {
                    tabClasses[i] = CloudNewsIndicatorFragment.class;
                }
            }
        }
        // With tabs enabled, the filler weight is one less than the tab count, e.g. 4 for five
        // tabs.
        if (!getResources().getBoolean(cn.com.elrotor.loginutil.R.bool.tabs)) {
            binding.tabHost.findViewById(android.R.id.tabs).setVisibility(View.GONE);
            binding.gotTopLlMain.setVisibility(View.GONE);
        } else {
            binding.gotTopLlMain.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.gotopLlFill.getLayoutParams();
            layoutParams.weight = tabClasses.length - 1;
            binding.gotopLlFill.setLayoutParams(layoutParams);
        }
    }

    /**
     * Everything here is skipped when the resource flag is off, leaving goTopView null; both
     * go-top callbacks check for that.
     */
    private void initGoTop() {
        if (getResources().getBoolean(cn.com.elrotor.loginutil.R.bool.isOpenGoTopStatus)) {
            homeTabView = binding.tabHost.getTabWidget().getChildTabViewAt(NEWS_TAB);
            goTopView = new NewsGoTopView(homeTabView, binding.gotopLl);
            binding.gotopLl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Looks the news fragment up by its tag, the first tab name, and casts it
                    // without a type check.
                    BaseNewsIndicatorFragment newsFragment = (BaseNewsIndicatorFragment) binding.tabHost.getFragment(getResources().getStringArray(cn.com.elrotor.loginutil.R.array.tab_name_list)[NEWS_TAB]);
                    newsFragment.hideIndicator();
                }
            });
            // A click listener on the tab indicator replaces the tab widget's own click handling,
            // so the else branch has to switch to the news tab itself.
            homeTabView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap on the news tab while the go-top button is showing asks the news
                    // fragment to show its indicator instead of switching tabs.
                    if (currentTab == NEWS_TAB && newsTabTopFlag == 0) {
                        Fragment fragment = binding.tabHost.getFragment(getResources().getStringArray(cn.com.elrotor.loginutil.R.array.tab_name_list)[NEWS_TAB]);
                        if (fragment instanceof BaseNewsIndicatorFragment) {
                            ((BaseNewsIndicatorFragment) fragment).showIndicator();
                        }
                    } else {
                        binding.tabHost.setCurrentTab(NEWS_TAB);
                    }
                }
            });

        }
    }

    /**
     * The badge views are looked up in the last tab's indicator, index length minus one;
     * updateMessageBadge writes only to these three views.
     */
    private void initTabPoint() {
        int itemNum = tabClasses.length - 1;
        tabPointView = binding.tabHost.getTabWidget().getChildTabViewAt(itemNum).findViewById(com.evnedor.wxhn.activity.R.id.tab_point);
        tabPointNumContainer = binding.tabHost.getTabWidget().getChildTabViewAt(itemNum).findViewById(com.evnedor.wxhn.activity.R.id.tab_point_num_fl);
        tabPointNumText = (TextView) binding.tabHost.getTabWidget().getChildTabViewAt(itemNum).findViewById(com.evnedor.wxhn.activity.R.id.tab_point_num);
    }

    /**
     * Each tab's bundle carries its title and index; the specific fragment classes below get extra
     * keys, and later puts on the same key replace earlier ones.
     */
    private void setupTabs() {
        binding.tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        binding.tabHost.getTabWidget().setDividerDrawable(null);

        for (int i = 0; i < tabClasses.length; i++) {
            TabHost.TabSpec tabSpec = binding.tabHost.newTabSpec(tabNames[i]).setIndicator(createTabView(i));
            Bundle arg = new Bundle();
            arg.putString("title", tabNames[i]);
            arg.putInt("index", i);

            // At the configured public-service position, adapter choice 1 is used with no header;
            // otherwise the configured adapter choice applies.
            if (tabClasses[i].getName().equals(WZFragment.class.getName())) {
                arg.putString("title", tabNames[i]);
                //配置政务菜单位置,是否显示
                if (getResources().getInteger(cn.com.elrotor.loginutil.R.integer.ShowPublisServicePos) == i) {
                    arg.putInt("adapterChoiceId", 1);
                    arg.putBoolean("isShowHead", false);
                } else {
                    arg.putInt("adapterChoiceId", getResources().getInteger(cn.com.elrotor.loginutil.R.integer.adapterChoiceId));
                }
            }

            if (tabClasses[i].getName().equals(ServiceFragment.class.getName())) {
                arg.putString("title", tabNames[i]);
                // The app-id and county-media cases apply only at tab index 2 and 3; the
                // question-tab index check that follows runs afterwards and, when it matches,
                // overrides the title and adds a URL, and a value of -1 turns it off.
                if (getResources().getString(R.string.appid).equals("28") && i == 2) {
                    //定制应用的政务页
                    arg.putBoolean("isDingzhi", true);
                    arg.putString("title", "政务");
                } else if (getResources().getBoolean(cn.com.elrotor.loginutil.R.bool.isXianJiRongMeiTi) && i == 3) {
                    //县级融媒体的问政页
                    arg.putString("title", "问政");
                    arg.putBoolean("isShowMyTousu", false);
                }
                if (getResources().getInteger(cn.com.elrotor.loginutil.R.integer.WenZhengFragmentIndex) != -1 && getResources().getInteger(cn.com.elrotor.loginutil.R.integer.WenZhengFragmentIndex) == i) {
                    arg.putString("title", "问政");
                    arg.putString("url", getResources().getString(cn.com.elrotor.loginutil.R.string.wenzhengurl));
                }
            }

            if (tabClasses[i].getName().equals(YongXingHomePage.class.getName())) {
                arg.putString("title", tabNames[i]);
                // The URL is the API base URL plus a fixed path with this build's app id as the
                // query.
                arg.putString("url", XhnCloudAPI.apiBaseUrl + "/v1/special/index?appid="
                        + getResources().getString(R.string.appid));
            }
            binding.tabHost.addTab(tabSpec, tabClasses[i], arg);
        }


        // The listener is attached after every tab is added, so the automatic selection of tab 0
        // during addTab fires none of its events, and currentTab is set here directly instead.
        binding.tabHost.setOnTabChangedListener(tabChangeListener);
        currentTab = NEWS_TAB;
    }

    private void checkUpdate() {
        // The auto-update preference defaults to false when it has never been stored.
        SharedPreferences updateSp = getSharedPreferences("update", MODE_PRIVATE);
        UpdateApp.getInstance().checkUpdate(this, Global.isMustUpdate,
                updateSp.getBoolean("auto_update", false), true, false);
    }

    private void handleIntentTab() {
        if (BaseApplication.sIsXinhunan) {
            if (!newIntentReceived) {
                // Without an "index" extra the current tab is reused, so the call leaves the
                // selection unchanged.
                int index = getIntent().getIntExtra("index", binding.tabHost.getCurrentTab());
                binding.tabHost.setCurrentTab(index);
            }
        }
    }

    private void showGuide() {
        if (!getString(R.string.app_type).equals("1")) {
            if (SharedPreferencesTools.isShowGuide(mContext, "showhelp_8_0")) {
                // The guide activity starts just before the welcome activity, so the welcome
                // screen opens on top of it.
                startActivity(new Intent(this, GuideActivity.class));
            }
        }
    }

    private void showWelcome() {
        startActivityForResult(new Intent(this, WelcomeActivity.class), WELCOME_REQUEST_CODE);
    }

    private void requestLocationPermission() {
        DexterExt.checkMethodPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION", new DexterExt.CheckPermissionCallback() {
            @Override
            public void checkSuccess() {
                startLocation();
            }
        });
    }

    @Override
    public void onGoTopShown() {
        if (goTopView != null && (newsTabTopFlag != 0 && otherTabTopFlag != 0)) {
            goTopView.showGoTop();
            if (currentTab == NEWS_TAB) {
                newsTabTopFlag = 0;
            } else {
                otherTabTopFlag = 0;
            }
            CommonTools.setEnableDelay(binding.gotopLl);
        }
    }

    @Override
    public void onGoTopHidden() {
        if (currentTab == NEWS_TAB && goTopView != null) {
            if (newsTabTopFlag == 1 && otherTabTopFlag == 1) {
                return;
            }

            goTopView.hideGoTop();
            newsTabTopFlag = 1;
        }
    }

    /**
     * The first call stores now and returns false; with a stored time T, T plus 3 h returns true,
     * and T plus 25 h stores a new time and returns false. 24*3600*1000 is 86,400,000, which fits
     * in an int.
     */
    public boolean isUpdatedToday() {
        String lastUpdateTime = SharedPreferencesTools.getUpdateDate(BaseApplication.INSTANCE);
        if (TextUtils.isEmpty(lastUpdateTime)) {
            SharedPreferencesTools.setUpdateDate(BaseApplication.INSTANCE, String.valueOf(System.currentTimeMillis()));
        } else {
            if (System.currentTimeMillis() - Long.parseLong(lastUpdateTime) < 24 * 3600 * 1000) {
                //未超过1天
                return true;
            } else {
                SharedPreferencesTools.setUpdateDate(BaseApplication.INSTANCE, String.valueOf(System.currentTimeMillis()));
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the share API, whatever its request code.
        shareApi.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WELCOME_REQUEST_CODE) {
            // Location starts only after the welcome screen ends, whatever its result code.
            requestLocationPermission();
            if (getString(R.string.app_type).equals("0")) {
                AppThemeUtil.applyTabTheme(binding.tabHost);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the activity is launched from a scheme, the first attach skips both screens and
        // clears isFromScheme, but showWelcome stays true, so a later attach would show them.
        if (showWelcome && !isFromScheme) {
            showGuide();
            showWelcome();
            showWelcome = false;
        }
        isFromScheme = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras are read before the layout is set; the binding must exist before the
        // models and initData, because initTabs already touches binding views.
        showWelcome = getIntent().getBooleanExtra("isShowWelcome", true);
        BaseApplication.isMainActivityInTask = true;
        isFromScheme = getIntent().getBooleanExtra("isFromScheme", false);
        setSwipeBackEnable(false);
        ImmersedStatusbarUtils.initAfterSetContentView(this, true);
        binding = DataBindingUtil.setContentView(this, com.evnedor.wxhn.activity.R.layout.activity_main);
        shareApi = UMShareAPI.get(this);
        areaTreeModel = new AreaTreeModel(mContext);
        xhnCloudInfoModel = new XhnCloudInfoModel();
        // The models are created first because initData calls them.
        initData();
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        NotificationTipsDialog.show(this);
        // Runs after the tabs exist, so the index from the launch intent can select a tab.
        handleIntentTab();
        xhnCodeDialog = new XhnCodeDialog(this, getSupportActionBar(), binding.mainDrawerLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.isMainActivityInTask = false;
        if (areaTreeModel != null) {
            areaTreeModel.destroy();
        }
        // Destroyed without a null check, which relies on onCreate having reached its last line.
        xhnCodeDialog.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fragments handle the key first; otherwise a non-news tab goes back to news, and on news
        // a press more than 2000 ms after the previous one shows a toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //监控/拦截/屏蔽返回键
            if (BackHandlerHelper.handleBackPress(this)) {
                return true;
            } else {
                if (currentTab != NEWS_TAB) {
                    currentTab = NEWS_TAB;
                    binding.tabHost.setCurrentTab(currentTab);
                } else {
                    // E.g. a press at 0 ms shows the toast, one at 1500 ms exits, and one at 2500
                    // ms shows the toast again; exactly 2000 ms also exits.
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        MyToast.show(this, "再按一次退出" + mContext.getString(R.string.application_name));
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        finish();
                        return true;
                    }
                }
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (BaseApplication.sIsXinhunan) {
            // Set before switching tabs so the onResume that follows does not re-apply the launch
            // index.
            newIntentReceived = true;
            int index = intent.getIntExtra("index", binding.tabHost.getCurrentTab());
            binding.tabHost.setCurrentTab(index);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once five minutes have passed, every resume restarts location, because lastLocationTime
        // is only updated in startLocation; locationUtil is null until the delayed start has run.
        if (!showWelcome) {
            xhnCodeDialog.restoreView();
            if (System.currentTimeMillis() - lastLocationTime > 5 * 60 * 1000) {
                if (locationUtil != null) {
                    locationUtil.startLocation();
                }
            }
        }
        handleIntentTab();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * Skipped entirely for app type "1"; a count from 1 to 9 is shown as its digit, 12 shows "9+",
     * and zero or less hides the count and shows the dot only for a new system message.
     */
    private void updateMessageBadge(MessageEvent event) {
        if (mContext.getString(R.string.app_type).equals("1")) {
            return;
        }
        if (event.myMessageNum > 0) {
            tabPointNumContainer.setVisibility(View.VISIBLE);
            if (event.myMessageNum <= 9) {
                tabPointNumText.setText("" + event.myMessageNum);
            } else {
                tabPointNumText.setText("9+");
            }
        } else {
            tabPointNumContainer.setVisibility(View.GONE);
            if (event.hasNewSystemMessage) {
                tabPointView.setVisibility(View.VISIBLE);
            } else {
                tabPointView.setVisibility(View.GONE);
            }
        }
    }

    private View createTabView(int position) {
        View view = inflater.inflate(com.evnedor.wxhn.activity.R.layout.tab_indicator, null);
        ImageView iconIv = (ImageView) view.findViewById(com.evnedor.wxhn.activity.R.id.tab_iv);
        // With the value -1 the icon from the inflated layout is kept.
        if (AppThemeUtil.getTabIconRes(position) != -1) {
            iconIv.setImageResource(AppThemeUtil.getTabIconRes(position));
        }
        TextView tv = (TextView) view.findViewById(com.evnedor.wxhn.activity.R.id.tab_tv);
        tv.setText(tabNames[position]);
        return view;
    }

    /**
     * The parameter is the media screen's inner tab and hides the static field of the same name;
     * the bottom tab is chosen by matching a class name that contains "MediaFragment", so if
     * several match, the last one stays selected.
     */
    private void jumpToMediaTab(int currentTab) {
        if (BaseApplication.sIsXinhunan) {
            for (int i = 0; i < tabClasses.length; i++) {
                if (tabClasses[i].getName().contains("MediaFragment")) {
                    //tab如果单击触发创建,先将创建mediafragment的要跳转的页面
                    Fragment fragment = binding.tabHost.getFragment(tabNames[i]);
                    // If the tab's fragment does not exist yet, the inner index is stored in the
                    // static pendingTabIndex; otherwise the existing fragment switches directly.
                    if (fragment == null) {
                        MediaFragment.pendingTabIndex = currentTab;
                    } else if (fragment instanceof MediaFragment) {
                        MediaFragment currentFragment = ((MediaFragment) fragment);
                        currentFragment.switchTab(currentTab);
                    }
                    binding.tabHost.setCurrentTab(i);
                }
            }
        }
    }

    @Subscribe
    public void onJumpMediaEvent(JumpMediaEvent event) {
        jumpToMediaTab(event.getTabIndex());
    }

    @Subscribe
    public void onPushNewMessageEvent(PushNewMessageEvent event) {
        //接收到新的推送消息时进行重新拉取消息数据
        MessageConfig.refreshMessages();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Messages are refreshed on login only; logout events are ignored.
        if (event.isLogin) {
            MessageConfig.refreshMessages();
        }
    }

    /**
     * Loads the first ten messages with no callback, then compares a snapshot of recently read
     * news ids against a fresh list delivered to the callback.
     */
    @Subscribe
    public void onMessageRefreshEvent(MessageRefreshEvent event) {
        //系统消息回显后再次加载是否有新的系统消息
        MyMessageModel myMessageModel = new MyMessageModel(this);
        myMessageModel.loadMessages(0, 10, null);

        final List<String> newsIds = new ArrayList<String>();
        // The callback reads newsIds, which the loop below fills after the model is built; it
        // flags a new system message when the lists differ in content or order, and an empty
        // result is ignored.
        NewsListModel recentlyReadModel = new NewsListModel(0, String.valueOf(3639), new BaseCallbackInterface() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof List) {
                    List<BaseViewModel> newList = ((List<BaseViewModel>) data);
                    if (newList.size() > 0) {
                        List<String> tempNewsIds = new ArrayList<String>();
                        for (BaseViewModel baseViewModel : newList) {
                            if (baseViewModel != null && baseViewModel.router != null) {
                                tempNewsIds.add((baseViewModel.router).newsId);
                            }
                        }
                        if (!tempNewsIds.equals(newsIds)) {
                            SharedPreferencesTools.setSystemMessage(MainActivity.this, true);
                            RxBus.getDefault().post(new MessageEvent(true));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object data) {

            }

            @Override
            public void onFinish() {

            }
        });
        // This synchronous load supplies the snapshot list that the callback compares against.
        List<BaseViewModel> recentlyReadList = recentlyReadModel.loadViewModels();
        newsIds.clear();
        for (BaseViewModel baseViewModel : recentlyReadList) {
            newsIds.add((baseViewModel.router).newsId);
        }
    }

    @Subscribe
    public void onJumpNewsChannelEvent(JumpNewsChannelEvent event) {
        // Only county-media builds react; the channel id is stored before the tab switch, and
        // Integer.parseInt throws on an id that is not numeric.
        if (getResources().getBoolean(cn.com.elrotor.loginutil.R.bool.isXianJiRongMeiTi)) {
            for (int i = 0; i < tabClasses.length; i++) {
                if (tabClasses[i].getName().contains("CloudNewsIndicatorFragment")) {
                    SharedPreferencesTools.setJumpNewsChannel(event.getClassId());
                    binding.tabHost.setCurrentTab(i);

                    JumpColumnEvent jumpColumnEvent = new JumpColumnEvent();
                    jumpColumnEvent.setClassId(Integer.parseInt(event.getClassId()));
                    RxBus.getDefault().post(jumpColumnEvent);
                }
            }
        }
    }

    @Subscribe
    public void onJumpWatchTVEvent(JumpWatchTVEvent event) {
        if (getResources().getBoolean(cn.com.elrotor.loginutil.R.bool.isXianJiRongMeiTi)) {
            for (int i = 0; i < tabClasses.length; i++) {
                if (tabClasses[i].getName().contains("WatchTvFragment")) {
                    binding.tabHost.setCurrentTab(i);
                }
            }
        }
    }

    @Subscribe
    public void onJumpServiceEvent(JumpServiceEvent event) {
        // Matching uses contains, so any tab class whose name includes "ServiceFragment" is
        // selected and sets the jump flag; the last match stays selected.
        if (getResources().getBoolean(cn.com.elrotor.loginutil.R.bool.isXianJiRongMeiTi)) {
            for (int i = 0; i < tabClasses.length; i++) {
                if (tabClasses[i].getName().contains("ServiceFragment")) {
                    SharedPreferencesTools.setJumpServices(true);
                    binding.tabHost.setCurrentTab(i);
                }
            }
        }
    }

    @Subscribe
    public void onJumpZhengWuEvent(JumpZhengWuEvent event) {
        if (getResources().getBoolean(cn.com.elrotor.loginutil.R.bool.isXianJiRongMeiTi)) {
            //问政
            for (int i = 0; i < tabClasses.length; i++) {
                if (tabClasses[i].getName().contains("WZFragment")
                        || tabClasses[i].getName().contains("XZZWZFragment")) {
                    SharedPreferencesTools.setJumpServices(true);
                    binding.tabHost.setCurrentTab(i);
                }
            }
        }
        // Checked independently of the county-media branch, so one event can both switch tabs and
        // open the complaint screen.
        if (getResources().getString(R.string.appid).equals("47")) {
            //我的投诉为单独的activity
            ARouter.getInstance().build("/zhengwu/mycomplaint").withString("title", "政务").navigation();
        }
    }

    @Subscribe
    public void onJumpToLocalEvent(JumpToLocalEvent event) {
        for (int i = 0; i < tabClasses.length; i++) {
            // Matches the full class name exactly, unlike the substring matching in the handlers
            // above.
            if (tabClasses[i].getName().equals("cn.com.elrotor.mobile.local.home.LocalHomeFragment")) {
                binding.tabHost.setCurrentTab(i);
            }
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        updateMessageBadge(event);
    }

}
