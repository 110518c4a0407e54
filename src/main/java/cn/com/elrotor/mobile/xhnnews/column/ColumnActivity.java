/*
 * Shows one news channel in a screen with a title bar, a back button, an optional subscribe toggle
 * and an optional right-hand button, all driven by intent extras. onCreate binds the views and
 * calls init, which reads the extras, may load the channel's subscription row from the local
 * database, and then calls loadChildColumns. On the remote-API build that method fetches the child
 * channel list and caches it through saveChildChannels; every path, including fetch failure, ends
 * in showContentFragment, which puts either a XiangYingFragment or a news list fragment into the
 * content frame. onClick handles back, the right button and subscription toggling, and broadcasts
 * subscription changes on RxBus.
 */
package cn.com.elrotor.mobile.xhnnews.column;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.basicdata.channeltag.ChannelTagInstance;
import cn.com.elrotor.mobile.common.basicdata.channeltag.ChannelTagListBean;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base;
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent;
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent;
import cn.com.elrotor.mobile.common.services.MonitorParams;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType;
import cn.com.elrotor.mobile.common.services.xiangwen.XiangWenService;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.network.environment.EnvironmentActivity;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtApiInterface;
import cn.com.elrotor.mobile.xhnnews.column.bean.ChannelChildListBean;
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeModel;
import cn.com.elrotor.mobile.xhnnews.xiangying.ui.XiangYingFragment;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColumnActivity extends BaseSlideBackActivity implements View.OnClickListener {

    public ImageView backButton, subscribeButton;
    public TextView titleView;
    /**
     * Shown when openTs is set, or when both rightButtonName and rightButtonUrl are set; otherwise
     * hidden.
     */
    public TextView rightButton;
    public String rightButtonName;
    public String rightButtonUrl;
    public String childName;
    public String parentName;
    public String parentId;
    /**
     * Starts from the "lbo" extra but is replaced by the database row's value when a subscription
     * row is found.
     */
    public String channelLbo;
    public String juheClassId;// 对应服务端"聚合栏目"的 class_id
    public String from;
    /**
     * When non-empty, the right button opens the article for this value, and it takes precedence
     * over rightButtonName and rightButtonUrl.
     */
    public String openTs;
    public String classIds;
    public String type;
    public String topPic;
    /**
     * Database row for parentId; it stays null when parentId holds a comma, when secondColumn is
     * true, or when no row exists.
     */
    public Dingyue_list_base subscribeRecord;
    public boolean secondColumn;// 是否是二级栏目
    public FrameLayout contentFrame;

    /**
     * Index of the child channel whose name equals childName; it stays -1 until saveChildChannels
     * finds a match.
     */
    public int selectedIndex = -1;

    public static final String CHANNEL_ID_PRIMARY = "xhn_2638";
    public static final String CHANNEL_ID_SECONDARY = "xhn_2637";
    public static final String CHANNEL_ID_TERTIARY = "xhn_3";

    public static final int REQUEST_CODE_COLUMN = 3596;
    public static final int TARGET_REQUEST_CODE = EnvironmentActivity.isDebugOverlay() ? 31933 : 31739;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_column);
        boolean isDarkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnRmt);
        // The dark-mode flag is read once, so the status bar and the title colours are fixed for
        // this activity's lifetime.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !isDarkMode, false, findViewById(R.id.activity_coulumn_content_view));
        titleView = findViewById(R.id.activity_coulumn_title);
        subscribeButton = findViewById(R.id.activity_coulumn_subscribe);
        rightButton = findViewById(R.id.open_ts);
        backButton = findViewById(R.id.activity_column_back);
        contentFrame = findViewById(R.id.content_fl);
        if (isDarkMode){
            titleView.setTextColor(getColor(R.color.xhn_news_list_page_title));
            backButton.setColorFilter(getColor(R.color.xhn_news_list_page_icon));
        }
        rightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);

        init();
    }

    private void init() {
        // loadChildColumns is handed to initTips as its callback, so the load can run again
        // through the tips view; the loading state is shown before any extra is read.
        initTips(contentFrame, this::loadChildColumns);
        tips.showLoading(true);

        classIds = getIntent().getStringExtra("classIds");
        parentId = getIntent().getStringExtra("ParentID");
        parentName = getIntent().getStringExtra("ParentName");
        childName = getIntent().getStringExtra("childName");
        channelLbo = getIntent().getStringExtra("lbo");
        juheClassId = getIntent().getStringExtra("juhe_classid");
        openTs = getIntent().getStringExtra("open_ts");

        rightButtonName = getIntent().getStringExtra("right_button_name");
        rightButtonUrl = getIntent().getStringExtra("right_button_url");
        if (!TextUtils.isEmpty(rightButtonUrl)) {
            try {
                // Decodes percent escapes, so "%2F" becomes "/"; if decoding throws, the
                // still-encoded value is kept, because the assignment never runs.
                rightButtonUrl = URLDecoder.decode(rightButtonUrl, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        from = getIntent().getStringExtra("from");
        type = getIntent().getStringExtra("type");
        topPic = getIntent().getStringExtra("topPic");
        secondColumn = getIntent().getBooleanExtra("isSecondColumn", false);// 是否是二级栏目

        // openTs on its own is enough to show the button, which keeps its layout text; only the
        // URL case replaces the text with rightButtonName.
        if (!TextUtils.isEmpty(openTs)) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(rightButtonName) && !TextUtils.isEmpty(rightButtonUrl)) {
                rightButton.setText(rightButtonName);
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }

        // Because && binds tighter than ||, this reads as a non-empty parentId AND ((valid class
        // id AND not the remote-API build) OR the remote-API build), so the remote-API build
        // accepts any non-empty parentId.
        if (!TextUtils.isEmpty(parentId) && (Tools.isValidClassId(parentId) && !ComposeBaseApplication.isXhnRmt || ComposeBaseApplication.isXhnRmt)) {
            if (!secondColumn) {
                // 从数据库读取该频道的订阅信息
                if (!parentId.contains(",")) {
                    subscribeRecord = NewsDBHelper.getDingyueByClassId(parentId);
                }
                if (subscribeRecord != null) {
                    // Values from the database row override the intent's "lbo" and "ParentName"
                    // extras.
                    channelLbo = subscribeRecord.getLbo();
                    parentName = subscribeRecord.getTitle();
                    subscribeButton.setVisibility(View.VISIBLE);
                    // A must-subscribe row always shows the "on" icon, whatever its isSubscribed
                    // value; otherwise 0 shows "off" and any other value shows "on".
                    if (subscribeRecord.getMustSubscribe() == 1) {
                        subscribeButton.setImageResource(R.mipmap.ic_subscribe_on);
                    } else if (subscribeRecord.getIsSubscribed() == 0) {
                        subscribeButton.setImageResource(R.mipmap.ic_subscribe_off);
                    } else {
                        subscribeButton.setImageResource(R.mipmap.ic_subscribe_on);
                    }
                }
            } else {
                subscribeButton.setVisibility(View.GONE);
            }
        } else if (TextUtils.isEmpty(classIds) && TextUtils.isEmpty(juheClassId)) {
            Toast.makeText(mContext, "频道信息有误", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps loadChildColumns from running on an activity that is already
            // finishing.
            return;
        }

        // parentName may already hold the database title set above; with an empty name the
        // layout's own title stays.
        if (!TextUtils.isEmpty(parentName)) {
            titleView.setText(parentName);
        }
        loadChildColumns();
    }

    public final void loadChildColumns() {
        // Only the remote-API build fetches child channels; both success and failure end in
        // showContentFragment, so the channel opens even if the child list can't be loaded.
        if (ComposeBaseApplication.isXhnRmt) {
            XhnRmtApi.getService(XhnRmtApiInterface.class)
                    .getChannelChildList(ComposeBaseApplication.getAppConfig().getAppId(), parentId)
                    .subscribe(new BaseObserver(null, new MvvmNetworkObserver<ChannelChildListBean>() {
                        @Override
                        public void onFailure(ResponseThrowable throwable) {
                            tips.hideLoading();
                            showContentFragment();
                        }

                        @Override
                        public void onSuccess(ChannelChildListBean bean, boolean hasMore) {
                            tips.hideLoading();
                            saveChildChannels(bean);
                        }
                    }));
        } else {
            tips.hideLoading();
            showContentFragment();
        }
    }

    /**
     * Copies each server item into a ChannelTagListBean.Clas and caches the list under parentId;
     * with null or empty data nothing is cached, but the content is still shown.
     */
    public final void saveChildChannels(ChannelChildListBean childListBean) {
        List<ChannelTagListBean.Clas> channels = new ArrayList<>();
        if (childListBean.data != null && !childListBean.data.isEmpty()) {
            for (int i = 0; i < childListBean.data.size(); i++) {
                ChannelTagListBean.Clas channel = new ChannelTagListBean.Clas(0);
                channel.classId = childListBean.data.get(i).classId;
                channel.parentId = childListBean.data.get(i).parentId;
                channel.name = childListBean.data.get(i).name;
                channel.type = childListBean.data.get(i).type;
                channel.lbo = childListBean.data.get(i).lbo;
                channels.add(channel);
                // With names [A, B, C] and childName "B", selectedIndex becomes 1; if names
                // repeat, the last match wins.
                if (channel.name.equals(childName)) {
                    selectedIndex = i;
                }
            }
            ChannelTagInstance.instance.saveChildChannels(parentId, channels);
        }
        showContentFragment();
    }

    public final void showContentFragment() {
        // The network callback can arrive after the user has left, and a fragment transaction on a
        // destroyed activity must be avoided.
        if (null == mContext || isDestroyed()) {
            return;
        }
        Bundle bundle = new Bundle();
        Fragment fragment = null;
        // A XiangYingFragment is chosen only when classIds is empty, parentId is set, the database
        // row's type equals the XIANGYING value ignoring case, and this is the remote-API build.
        if (TextUtils.isEmpty(classIds) && !TextUtils.isEmpty(parentId)) {
            Dingyue_list_base myDingyue_list_base = NewsDBHelper.getDingyueByClassId(parentId);
            if (null != myDingyue_list_base) {
                if (NewsListStringType.XIANGYING.value.equalsIgnoreCase(myDingyue_list_base.getType()) && ComposeBaseApplication.isXhnRmt) {
                    fragment = new XiangYingFragment();
                }
            }
        }

        if (null != fragment) {
            bundle.putString("classId", parentId);
            bundle.putString("title", parentName);
            bundle.putString("lbo", channelLbo);
            bundle.putBoolean("show_search", false);
            bundle.putBoolean("goTop", false);
            bundle.putBoolean("isColumnActivity", true);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace rather than add, so a repeated load swaps out the earlier fragment instead
            // of stacking a second one.
            transaction.replace(R.id.content_fl, fragment);
            transaction.commit();
        } else {
            NewsListParams newsParams = new NewsListParams();
            newsParams.title = parentName;
            // juheClassId wins over every other source and forces the GROUP type; otherwise the
            // intent's type is used, falling back to NORMAL.
            if (!TextUtils.isEmpty(juheClassId)) {
                newsParams.type = NewsListStringType.GROUP.value;
                newsParams.classId = juheClassId;
            } else if (!TextUtils.isEmpty(this.type)) {
                newsParams.type = this.type;
                newsParams.classIds = classIds;
                // classId carries parentId only when classIds is empty; with classIds "1,2" and
                // parentId "9", classIds is "1,2" and classId is "".
                newsParams.classId = TextUtils.isEmpty(newsParams.classIds) ? parentId : "";
            } else {
                newsParams.type = NewsListStringType.NORMAL.value;
                newsParams.classIds = classIds;
                newsParams.classId = TextUtils.isEmpty(newsParams.classIds) ? parentId : "";
            }
            newsParams.lbo = channelLbo;
            newsParams.topPic = topPic;
            newsParams.isColumnActivity = true;
            newsParams.from = from;
            newsParams.hideSearch = true;
            // Index 0, as well as the -1 "no match" value, is not forwarded, so
            // newsParams.selectedIndex keeps its own default.
            if (selectedIndex > 0) {
                newsParams.selectedIndex = selectedIndex;
            }
            // The news list fragment itself is built by SPIInstance.newsListService from these
            // parameters.
            fragment = SPIInstance.newsListService.createNewsListFragment(newsParams);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_fl, fragment);
            transaction.commit();
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_column_back) {
            finish();
        } else if (id == R.id.open_ts) {
            // 打开文章
            if (!TextUtils.isEmpty(openTs)) {
                // Checked in the same order as in init, so the click always matches the reason the
                // button was made visible.
                VocServiceLoader.load(XiangWenService.class).openArticle(openTs, null);
            } else if (!TextUtils.isEmpty(rightButtonName) && !TextUtils.isEmpty(rightButtonUrl)) {
                // 打开右侧按钮的链接
                SPIInstance.webService.openUrl(this, rightButtonUrl);
            }
        } else if (id == R.id.activity_coulumn_subscribe) {
            // 当前栏目不可取消，给出提示。
            if (subscribeRecord.getMustSubscribe() == 1) {
                MyToast.INSTANCE.show(mContext, getString(R.string.dingyue_must));
                // This branch returns early and skips the tracking call at the end of the method,
                // so it tracks the click itself.
                ClickTracker.trackViewOnClick(v);
                return;
            }
            // The local state is flipped before the update call, so the code below reads the new
            // state and the failure branches have to undo it.
            if (subscribeRecord.getIsSubscribed() == 0) {
                subscribeRecord.setIsSubscribed(1);
            } else {
                subscribeRecord.setIsSubscribed(0);
            }
            //改变了当前订阅状态进行更新
            int status_news = NewsSubscribeModel.instance.updateSubscribe(subscribeRecord, false);
            switch (status_news) {
                case 1:
                    if (subscribeRecord.getIsSubscribed() == 0) {
                        //取消订阅
                        subscribeButton.setImageResource(R.mipmap.ic_subscribe_off);
                        MyToast.INSTANCE.showWithResId(mContext,R.string.icon_unsubscription);
                        HashMap<String, String> hs = new HashMap<>();
                        hs.put("channel_title", parentName);
                        hs.put("channel_id", parentId);
                        SPIInstance.getMonitorService().onEvent("news_channel_cancelsubscription", hs);
                    } else {
                        subscribeButton.setImageResource(R.mipmap.ic_subscribe_on);
                        MyToast.INSTANCE.showWithResId(mContext, R.string.icon_subscription);
                        MonitorParams monitorParams = MonitorParams.create();
                        monitorParams.put("class_id", parentId);
                        monitorParams.put("title", parentName);
                        monitorParams.put("from", "column");
                        SPIInstance.getMonitorService().onEvent("news_dingyue", monitorParams);

                    }
                    // Posted after both a subscribe and an unsubscribe, so listeners refresh
                    // either way; the jump event that follows is sent only for a new subscription
                    // and carries the row's classId.
                    RxBus.getInstance().post(new DingyueChangeEvent(0));
                    if (subscribeRecord.getIsSubscribed() == 1) {
                        JumpColumnEvent jumpColumnEvent =  new JumpColumnEvent(0);
                        jumpColumnEvent.classId = subscribeRecord.getClassId();
                        RxBus.getInstance().post(jumpColumnEvent);
                    }
                    break;
                case 0:
                    // Restores the pre-click state, because the database update did not take
                    // effect.
                    if (subscribeRecord.getIsSubscribed() == 0) {
                        subscribeRecord.setIsSubscribed(1);
                    } else {
                        subscribeRecord.setIsSubscribed(0);
                    }
                    MyToast.INSTANCE.show(mContext, "操作失败");
                    break;
                case -1:
                    MyToast.INSTANCE.show(mContext,getString(R.string.dingyue_must_keep));
                    // Sets the state to 1 directly rather than flipping it back, so the row ends
                    // subscribed whatever it held before.
                    subscribeRecord.setIsSubscribed(1);
                    break;
            }
        }
        // Records the click for analytics on every path except the early return above.
        ClickTracker.trackViewOnClick(v);
    }
}
