/*
 * Shows a news list screen with a title bar, a hosted list fragment and an optional banner asking
 * the user to enable notifications. onCreate sets the layout and status bar, then init reads the
 * title extra, binds the title bar views and adds the list fragment. The dark-mode tinting runs
 * after init because it uses views that init finds. Clicks on back, the settings button and the
 * banner's close button all go through onClick, and onResume and onPause report page start and end
 * to analytics.
 */
package cn.com.elrotor.mobile.xhnnews.jinrilaping;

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

import app.context.MessageServiceBridge;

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

public class JinRiLaPingListActivity extends BaseSlideBackActivity implements View.OnClickListener {

    public VocTextView titleTextView;
    public ImageButton rightActionButton;
    public ImageView backButton;

    private void init() {

        // A missing or empty extra falls back to the default title below.
        String title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(title)) {
            initTitleBar(title);
        } else {
            initTitleBar("今日辣评");
        }
        // backButton is only assigned inside initTitleBar, so this listener must be set after that
        // call.
        backButton.setOnClickListener(this);

        NewsListParams params = new NewsListParams();
        // The raw extra is passed on, so it can be null or empty even when the bar shows the
        // default title.
        params.title = title;
        params.type = NewsListStringType.JIN_RI_LA_PING.value;

        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only when the container is empty, which avoids a duplicate list.
        if (getSupportFragmentManager().findFragmentById(R.id.news_list_fragment_id) == null) {
            Fragment pushListFragment = VocServiceLoader.load(INewsListFragmentService.class).getFragment(params);
            getSupportFragmentManager().beginTransaction().add(R.id.news_list_fragment_id,
                    pushListFragment).commit();
        }
    }

    public void initTitleBar(String title) {
        backButton = findViewById(R.id.common_left);
        rightActionButton = findViewById(R.id.common_right);
        titleTextView = findViewById(R.id.common_center);
        titleTextView.setText(title);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.common_left) {
            SPIInstance.getAnalyticsService().onEvent("personal_center_24news_back");
            finish();
        } else if (view.getId() == R.id.go_to_notification_settings) {
            Intent intent = new Intent();
            // API 26 and above take the package through Settings.EXTRA_APP_PACKAGE; older versions
            // get the package and uid as plain extras under the same action.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", this.getPackageName());
                intent.putExtra("app_uid", this.getApplicationInfo().uid);
            }

            startActivity(intent);
        } else if (view.getId() == R.id.close_id) {
            // Storing "true" under the service-name key keeps the banner hidden on later visits,
            // since onCreate only shows it while that value reads "false".
            SharedPreferencesTools.setString(MessageServiceBridge.getServiceName(), "true");
            findViewById(R.id.notification_layout).setVisibility(View.GONE);
        }
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_list_activity);
        boolean isDarkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
                this, !isDarkMode, false, findViewById(R.id.push_list_main_layout));
        // Must run before the dark-mode block, which dereferences titleTextView and backButton.
        init();
        if (isDarkMode) {
            titleTextView.setTextColor(getColor(R.color.xhn_news_list_page_title));
            backButton.setColorFilter(getColor(R.color.xhn_news_list_page_icon));
        }
        SPIInstance.getAnalyticsService().onEvent("jin_ri_la_ping_list");

        // The banner is shown only if app notifications are off and the user has not closed it
        // before; an absent key counts as "false".
        if (!NotificationManagerCompat.from(ComposeBaseApplication.appContext).areNotificationsEnabled() && "false".equalsIgnoreCase(SharedPreferencesTools.getString(MessageServiceBridge.getServiceName(), "false"))) {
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
        // Paired with onPageStart in onResume under the same page name, so each visible period is
        // reported.
        SPIInstance.getAnalyticsService().onPageEnd("personal_center_24news_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        SPIInstance.getAnalyticsService().onPageStart("personal_center_24news_page", null);
    }

}
