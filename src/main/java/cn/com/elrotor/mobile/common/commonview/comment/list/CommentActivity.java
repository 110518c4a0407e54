/*
 * Hosts the comment list page. onCreate sets the layout, adjusts the status bar for light or dark
 * appearance, and then runs init. init titles the bar, copies the launching Intent's extras into
 * public fields, and places a CommentFragment in the content container with those values as its
 * arguments. The back arrow logs a "commentpage_back" event and closes the page.
 */
package cn.com.elrotor.mobile.common.commonview.comment.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class CommentActivity extends BaseSlideBackActivity {
    /**
     * Left as "" unless the Intent carries class_id, so the fragment gets an empty string rather
     * than null when the extra is absent.
     */
    public String classId = "";
    public boolean isXw;
    public boolean isWz;
    public int zoneType;
    public String url;
    public String did;
    public String type;
    public String title;
    public String newsId;
    public String wzId;
    public String isNews;
    public String replyId;
    public String replyUsername;
    public int replyFlag;
    public String uid;
    public boolean beginComment;

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @QtDataInstrumented
        @Override
        public void onClick(View v) {
            // Only the back arrow finishes the activity, but the click tracker below runs for any
            // view this listener is attached to.
            if (v.getId() == R.id.common_left) {
                SPIInstance.getAnalyticsService().onEvent("commentpage_back");
                CommentActivity.this.finish();
            }
            ClickTracker.trackViewOnClick(v);
        }
    };

    /**
     * 获取Intent的返回值
     */
    private void readIntentExtras() {
        isXw = getIntent().getBooleanExtra("isXW", false);
        isWz = getIntent().getBooleanExtra("isWZ", false);
        beginComment = getIntent().getBooleanExtra("beginComment", false);
        zoneType = getIntent().getIntExtra("zt", 0);
        url = getIntent().getStringExtra("url");
        did = getIntent().getStringExtra("did");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        newsId = getIntent().getStringExtra("news_id");
        wzId = getIntent().getStringExtra("wz_id");
        isNews = getIntent().getStringExtra("isNews");
        replyId = getIntent().getStringExtra("reply_id");
        replyUsername = getIntent().getStringExtra("reply_username");
        // A missing is_reply defaults to 1, unlike zt, which defaults to 0.
        replyFlag = getIntent().getIntExtra("is_reply", 1);
        uid = getIntent().getStringExtra("uid");
        if (getIntent().hasExtra("class_id")) {
            classId = getIntent().getStringExtra("class_id");
        }
    }

    private void init() {
        // The title bar does not depend on the extras. readIntentExtras must still run before
        // initView, because the fragment's arguments are built from the fields it fills.
        initTitleBar("评论");
        readIntentExtras();
        initView();
    }

    /**
     * 初始化状态，显示评论
     */
    private void initView() {
        Fragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isXW", isXw);
        bundle.putBoolean("isWZ", isWz);
        // This page always tells the fragment it is not in topic mode.
        bundle.putBoolean("isTopic", false);
        bundle.putBoolean("beginComment", beginComment);
        bundle.putString("wz_id", wzId);
        bundle.putInt("zt", zoneType);
        bundle.putInt("is_reply", replyFlag);
        bundle.putString("did", did);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("type", type);
        bundle.putString("news_id", newsId);
        bundle.putString("isNews", isNews);
        bundle.putString("reply_id", replyId);
        bundle.putString("reply_username", replyUsername);
        bundle.putString("uid", uid);
        bundle.putString("class_id", classId);
        // If the inherited mContext is null, the fragment is never added and the content area
        // stays empty.
        if (mContext != null) {
            fragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            if (fm != null) {
                FragmentTransaction ft = fm.beginTransaction();
                 // replace rather than add, so running this again swaps the fragment instead of
                 // stacking a second one in content_fl.
                 ft.replace(R.id.content_fl, fragment);
                ft.commit();
            }
        }
    }

    public void initTitleBar(String title) {
        TextView titleText = findViewById(R.id.common_center);
        titleText.setText(title);
        // Only dark mode recolours the title and tints the back arrow; in light mode the layout's
        // own colours stay.
        if (XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceSetting)) {
            titleText.setTextColor(getColor(R.color.xhn_my_comment_text_primary));
            ImageView backArrow = findViewById(R.id.common_left);
            backArrow.setColorFilter(getColor(R.color.xhn_my_comment_icon));
        }
        findViewById(R.id.common_left).setOnClickListener(backClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        // Must follow setContentView because it looks up content_ll. Its second argument is true
        // only in light appearance.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceSetting), false, findViewById(R.id.content_ll));
        // Runs after the layout is set, since init finds the title views by id.
        this.init();
    }
}
