/*
 * Hosts BenHot24ListFragment under a fixed logo and an update-date label. onCreate sets the layout
 * and status bar. init then finds the views and adds the fragment unless one was restored, and
 * afterwards the activity registers on the RxBus. onDestroy unregisters it. Each successful list
 * load posts BenReBangUpdateEvent, and the handler sets the label to the current month and day.
 * The statistics event names are the same as in Hot24NewsListActivity.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.rxbusevent.BenReBangUpdateEvent;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.xhnnews.R;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 24小时热点
 */
public class BenHot24NewsListActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public ImageView backButton;
    public ImageView logoImage;
    /**
     * The event handler writes to this view, so it must be assigned before the activity is bound
     * to the bus.
     */
    public TextView timeText;

    private void init() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            initViews(title);
        } else {
            initViews("");
        }

        timeText = findViewById(R.id.tv_time);
        backButton.setOnClickListener(this);
        // Unlike the general 24-hour screen, the logo here is fixed and does not depend on any
        // intent extra.
        logoImage.setImageResource(R.mipmap.ic_ben_hot24_logo);

        // When the activity is recreated, the restored fragment is kept and no duplicate is added.
        if (getSupportFragmentManager().findFragmentById(R.id.news_list_fragment_id) == null) {
            BenHot24ListFragment fragment = new BenHot24ListFragment();
            getSupportFragmentManager()
                    .beginTransaction().add(R.id.news_list_fragment_id, fragment)
                    .commit();
        }
    }

    @Subscribe
    public void onReBangUpdated(BenReBangUpdateEvent event) {
        String sDateStr = new SimpleDateFormat("MM月dd日").format(new Date());
        timeText.setText("更新日期：" + sDateStr);
    }

    public void initViews(String title) {
        logoImage = findViewById(R.id.logo_im);
        backButton = findViewById(R.id.common_left);
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_left) {
            SPIInstance.getStatisticsService().onEvent("personal_center_24news_back");
            finish();
        }
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时保持屏幕一直亮着
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏时撤销保持屏幕一直亮着的状态
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ben_hot24_activity);
        ImmersedStatusbarUtils.initAfterSetContentView(this, false);
        init();
        // Binding comes after init, so timeText is already set whenever the handler can be called.
        bindRxBus();
        SPIInstance.getStatisticsService().onEvent("personal_push_list");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here matches bindRxBus in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        unBindRxBus();
    }

    @Override
    public void onPause() {
        super.onPause();
        SPIInstance.getStatisticsService().onPageEnd("personal_center_24news_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        SPIInstance.getStatisticsService().onPageStart("personal_center_24news_page", null);
    }
}
