/*
 * Hosts a news list for the 24-hour hot-topics screen. onCreate sets the layout and status bar,
 * then init reads the "title" and "keyword" extras, picks the logo and adds a list fragment built
 * by a service loader, unless the container already holds one. In dark mode onCreate then
 * recolours the top bar, the rounded panel and both icons. That block uses views that init looks
 * up, so init must come first. Page-start and page-end statistics are paired with onResume and
 * onPause.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xhnnews.R;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

/**
 * 24小时热点
 */
public class Hot24NewsListActivity extends BaseSlideBackActivity implements View.OnClickListener {
    /**
     * Both views are looked up in initViews and stay null until init has run.
     */
    public ImageView backButton;
    public ImageView logoImage;

    private void init() {
        // title may be null or empty, and it goes into the list params unchanged.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            initViews(title);
        } else {
            initViews("");
        }
        String keyword = getIntent().getStringExtra("keyword");
        backButton.setOnClickListener(this);
        NewsListParams newsListParams = new NewsListParams();
        newsListParams.title = title;
        newsListParams.type = NewsListStringType.HOT_24_HOURS_NEWS.value;
        // An absent or empty keyword falls back to "hour24", so the equals check below never sees
        // null.
        if (!TextUtils.isEmpty(keyword)) {
            newsListParams.keyword = keyword;
        } else {
            newsListParams.keyword = "hour24";
        }
        //热点分类使用不同图片
        if (newsListParams.keyword.equals("hncity")) {
            logoImage.setImageResource(R.drawable.ic_list_featured_logo);
        } else {
            logoImage.setImageResource(R.drawable.ic_list_24h_logo);
        }
        // After the activity is recreated, the fragment manager restores the earlier fragment, and
        // this check keeps a second one from being stacked on top.
        if (getSupportFragmentManager()
                .findFragmentById(R.id.news_list_fragment_id) == null) {

            Fragment newsListFragment = VocServiceLoader.load(INewsListFragmentService.class)
                    .createNewsListFragment(newsListParams);
            // A null result from the service leaves the container empty instead of committing a
            // transaction with no fragment.
            if (newsListFragment != null) {
                getSupportFragmentManager()
                        .beginTransaction().add(R.id.news_list_fragment_id, newsListFragment)
                        .commit();
            }
        }
    }

    public void initViews(String title) {
        logoImage = findViewById(R.id.logo_im);
        backButton = findViewById(R.id.common_left);
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the back button logs the back event and finishes. Every click, whatever its view,
        // is still reported to the click tracker.
        if (v.getId() == R.id.common_left) {

            SPIInstance.getStatisticsService().onEvent("personal_center_24news_back");
            finish();
        }
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation comes from the current resources rather than newConfig. Any orientation
        // other than landscape or portrait leaves the keep-screen-on flag as it was.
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
        setContentView(R.layout.new_channel_news_activity);
        boolean darkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode);
        // The third argument is !darkMode, so it flips with the current theme.
        ImmersedStatusbarUtils.init(this, false, !darkMode, false);
        // init must run before the dark-mode block below, because that block uses logoImage and
        // backButton.
        init();

        if (darkMode) {
            int itemTitleColor = getColor(R.color.xhn_news_list_page_background);
            findViewById(R.id.top_bar).setBackgroundColor(itemTitleColor);
            // mutate() gives this view its own drawable state, so recolouring it leaves other
            // views that share the background resource unchanged. The cast assumes the layout's
            // background is a GradientDrawable.
            GradientDrawable viewGroupBackgroundDrawable = (GradientDrawable) findViewById(R.id.channel_round_view).getBackground().mutate();
            viewGroupBackgroundDrawable.setColor(itemTitleColor);
            logoImage.setColorFilter(getColor(R.color.xhn_news_list_page_title));
            backButton.setColorFilter(getColor(R.color.xhn_news_list_page_icon));
        }
        // Logged once per creation, not on every resume.
        SPIInstance.getStatisticsService().onEvent("personal_push_list");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session started in onResume, so each visit is timed separately.
        SPIInstance.getStatisticsService().onPageEnd("personal_center_24news_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        SPIInstance.getStatisticsService().onPageStart("personal_center_24news_page", null);
    }
}
