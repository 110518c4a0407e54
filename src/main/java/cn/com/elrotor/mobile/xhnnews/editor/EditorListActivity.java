/*
 * Hosts an editor-recommendation news list under a collapsing app bar. onCreate sets a translucent
 * status bar before super.onCreate and binds the layout. It then styles the toolbar for the
 * current dark-mode setting, wires the back navigation and hides the expanded title. Last, it adds
 * the news-list fragment obtained from the news list service. The toolbar title stays transparent
 * until the app bar scrolls past a fixed offset, and the feedback button opens a web page through
 * the web view service.
 */
package cn.com.elrotor.mobile.xhnnews.editor;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.EditorListActivityBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class EditorListActivity extends BaseSlideBackActivity implements View.OnClickListener {

    public EditorListActivityBinding binding;
    public ImageView backImage;
    public ImageView shareImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the content view is created so the window starts with a translucent status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.editor_list_activity);
        boolean darkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceSetting);
        // Runs after setContentView; all the remaining steps use the binding assigned above.
        ImmersedStatusbarUtils.initAfterSetContentView(this, !darkMode);
        applyStatusStyle(darkMode);
        initNavigation();
        initAppBar();
        init();
    }

    private void initAppBar() {
        binding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandableAppBar);
        // The expanded title is drawn transparent, so while the bar is expanded only titleText can
        // show a title, and it fades in separately on collapse.
        binding.collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
    }

    private void initNavigation() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                finish();
                ClickTracker.trackViewOnClick(v);
            }
        });
    }

    private void init() {
        // May be null when the launching intent has no such extra; it is passed on unchanged as
        // the list title.
        String title = getIntent().getStringExtra("title");
        TextUtils.isEmpty(title);
        binding.feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                SPIInstance.webViewService
                        .openUrl(ComposeBaseApplication.appContext,
                                "https://h5.example/feedback/",//跳转地址
                                "意见反馈");//标题
                ClickTracker.trackViewOnClick(v);
            }
        });

        // The fragment is built on every onCreate, even when the check below finds one already in
        // the container and leaves the new one unused.
        NewsListParams newsListParams = new NewsListParams();
        newsListParams.title = title;
        newsListParams.type = NewsListStringType.MAIN_EDITOR_RECOMMEND.value;
        Fragment fragment = SPIInstance.newsListService.getNewsListFragment(newsListParams);
        // The fragment is added, not replaced, and only when the container holds none yet.
        if (getSupportFragmentManager().findFragmentById(R.id.news_list_fragment_id) == null) {
            // After recreation the fragment manager restores the earlier fragment into the
            // container, so adding again would stack a second list over it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.news_list_fragment_id, fragment)
                    .commit();
        }

    }

    public final void applyStatusStyle(boolean darkMode) {
        // The title starts fully transparent; the offset listener below sets its alpha.
        binding.titleText.setAlpha(0);//开始透明
        // 导航
        Bitmap bitmap = ((BitmapDrawable) getResources()
                .getDrawable(darkMode ? R.mipmap.icon_back_white : R.mipmap.icon_back)).getBitmap();
        // The back icon is scaled to an x20-dimension square and, in dark mode, tinted.
        Drawable leftBackIconNight = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(bitmap,
                        getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.x20), true));
        if (darkMode) {
            leftBackIconNight.setTint(getResources().getColor(R.color.xhn_news_list_page_icon));
        }
        binding.toolbar.setNavigationIcon(leftBackIconNight); // 夜间模式backicon变色
        // 反馈
        if (darkMode) {
            binding.titleText.setTextColor(getResources().getColor(R.color.xhn_news_list_page_title));
            // Both modes use the same feedback image; only dark mode adds a colour filter and a
            // title colour.
            binding.feedbackButton.setImageResource(R.mipmap.editor_right_top_btn);
            binding.feedbackButton.setColorFilter(getResources().getColor(R.color.xhn_editor_list_feedback));
        } else {
            binding.feedbackButton.setImageResource(R.mipmap.editor_right_top_btn);
        }
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float alphaRatio = 0f;
                // Alpha stays 0 while the offset is -300 or higher. Past that, 300 - offset is
                // already above 600; for example, offset -301 gives 601 / 255 ≈ 2.36. The clamp
                // then makes it 1, so the title switches from hidden to fully shown.
                if (verticalOffset < (-300)) {
                    alphaRatio = 300 - verticalOffset;
                    alphaRatio = alphaRatio / 255;
                    if (alphaRatio > 1f) {
                        alphaRatio = 1f;
                    }
                }
                binding.titleText.setAlpha(alphaRatio);
            }
        });

    }

    public void applyTitle(String title) {
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the screen on in landscape and releases it in portrait; any other orientation
        // leaves the flag as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Only the view with id common_left closes the activity; every click is still reported to
        // the tracker.
        if (v.getId() == R.id.common_left) {
            this.finish();
        }
        ClickTracker.trackViewOnClick(v);
    }
}
