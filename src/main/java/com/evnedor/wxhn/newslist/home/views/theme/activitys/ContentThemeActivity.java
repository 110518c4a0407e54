/*
 * Shows the content theme list full-screen. onCreate sets the shared fragment layout, applies
 * immersive status bar handling to the main layout, wires the title bar and then places a
 * ContentThemeFragment into the content container. The fragment gets isFocusTheme set to false, so
 * it loads the general theme list rather than the followed one. The left image closes the screen
 * through onBackPressed.
 */
package com.evnedor.wxhn.newslist.home.views.theme.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.VocTextView;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.theme.fragments.ContentThemeFragment;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class ContentThemeActivity extends BaseSlideBackActivity {
    public ImageView leftImage;

    public ImageButton rightButton;

    public VocTextView centerTitle;

    public ContentThemeFragment fragment;

    private void init() {
        // This must run after setContentView, since initTitleBar looks up the title bar views in
        // the inflated layout.
        initTitleBar("内容主题");

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                    onBackPressed();
                    ClickTracker.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置头部
     *
     * @param title
     */
    public void initTitleBar(String title) {
        leftImage = (ImageView) findViewById(com.evnedor.wxhn.newslist.R.id.common_left);
        rightButton = (ImageButton) findViewById(com.evnedor.wxhn.newslist.R.id.common_right);
        // common_center must exist in the current layout, or setText throws NullPointerException.
        centerTitle = (VocTextView) findViewById(com.evnedor.wxhn.newslist.R.id.common_center);
        centerTitle.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,
                true, false, findViewById(R.id.main_layout));

        init();
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        fragment = new ContentThemeFragment();
        Bundle bd = new Bundle();
        bd.putBoolean("isFocusTheme", false);
        fragment.setArguments(bd);
        // replace rather than add, so any fragment already in content_view is swapped out.
        trx.replace(R.id.content_view, fragment);
        trx.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
