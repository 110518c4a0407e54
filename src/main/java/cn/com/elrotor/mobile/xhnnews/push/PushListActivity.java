/*
 * Shows a screen listing pushed news. onCreate inflates push_list_activity and styles the status
 * bar for the current dark-mode setting. It then calls init, which titles the bar from the "title"
 * extra and adds a news-list fragment from the INewsListFragmentService loader. A banner asking
 * the user to enable notifications appears when they are off and the stored tip flag is still
 * "false". Its two buttons open the system notification settings or dismiss the banner by storing
 * "true". onClick serves the back button and both banner buttons, while onResume and onPause
 * bracket a page-timing analytics event.
 */
package cn.com.elrotor.mobile.xhnnews.push;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xhnnews.R;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import prefs.NotificationTipKey;

public class PushListActivity extends BaseSlideBackActivity implements View.OnClickListener {

    public ImageView backButton;//返回按钮
    public VocTextView titleText;//标题文本
    public ImageButton rightButton;//右侧按钮

    /**
     * Must run after setContentView, since initTitleBar looks up views here; it also fills
     * backButton, which onCreate tints afterwards in dark mode.
     */
    private void init() {

        // A null or empty "title" extra falls back to the fixed default heading, while the list
        // params below still receive the raw extra, null included.
        String pushTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(pushTitle)) {
            initTitleBar(pushTitle);
        } else {
            initTitleBar("要闻推送");
        }

        backButton.setOnClickListener(this);

        NewsListParams newsListParams = new NewsListParams();
        newsListParams.title = pushTitle;
        newsListParams.type = NewsListStringType.YAO_WEN_TUI_SONG.value;

        // 判断Fragment是否已经添加，如果已经添加，就无需再添加一遍了
        if (getSupportFragmentManager().findFragmentById(R.id.news_list_fragment_id) == null) {
            // The fragment is added only if the loaded service returns one; a null result leaves
            // the container empty and raises no error.
            Fragment newsListFragment = VocServiceLoader.load(INewsListFragmentService.class).getFragment(newsListParams);
            if (newsListFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.news_list_fragment_id, newsListFragment).commit();
            }
        }
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar(String title) {
        // These fields are assigned only here, so backButton and titleText stay null until init
        // has run.
        backButton = findViewById(R.id.common_left);
        rightButton = findViewById(R.id.common_right);
        titleText = findViewById(R.id.common_center);
        titleText.setText(title);
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        // Every branch falls through to ClickTracker at the end, including back, which calls
        // finish before the click is tracked.
        if(view.getId() == R.id.common_left) {
            SPIInstance.getAnalyticsService().onEvent("personal_center_24news_back");
            finish();
        } else if (view.getId() == R.id.go_to_notification_settings) {
            Intent intent = new Intent();
            // 根据系统版本选择跳转系统通知页面
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }
            startActivity(intent);
        }else if (view.getId() == R.id.close_id) {
            // Storing "true" makes the check in onCreate fail on later launches, so the banner
            // stays hidden while this preference keeps that value.
            SharedPreferencesTools.putString(NotificationTipKey.get(), "true");
            findViewById(R.id.notification_layout).setVisibility(View.GONE);
        }
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_list_activity);
        boolean isDarkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceConfig);
        // The second argument is the inverse of isDarkMode, so it is true in light mode.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !isDarkMode, false, findViewById(R.id.push_list_main_layout));
        init();
        if (isDarkMode) {
            titleText.setTextColor(getColor(R.color.xhn_news_list_page_title));
            backButton.setColorFilter(getColor(R.color.xhn_news_list_page_icon));
        }
        SPIInstance.getAnalyticsService().onEvent("personal_push_list");
        // A missing preference reads as "false" and the compare ignores case, so a first launch
        // with notifications disabled shows the banner.
        if (!NotificationManagerCompat.from(ComposeBaseApplication.appContext).areNotificationsEnabled() && "false".equalsIgnoreCase(SharedPreferencesTools.getString(NotificationTipKey.get(), "false"))) {
            findViewById(R.id.notification_layout).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.go_to_notification_settings).setOnClickListener(this);
        findViewById(R.id.close_id).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        SPIInstance.getAnalyticsService().onPageEnd("personal_center_24news_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so each resume opens a span that the next pause
        // closes.
        SPIInstance.getAnalyticsService().onPageStart("personal_center_24news_page", null);
    }
}
