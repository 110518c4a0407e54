/*
 * Sets up a screen that lists comments by hosting MyCommetFragment in fl_my_comment. onCreate
 * inflates the layout, applies status-bar and dark-mode colours, and reads the "isWZ" intent
 * extra. It then calls init(), which picks the title and passes the same flag to the fragment. The
 * flag must be read before init() runs, because both the title and the fragment arguments depend
 * on it. A statistics event with the stored uid is sent only when the flag is false.
 */
package cn.com.elrotor.mobile.common.commonview.comment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;

import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.HashMap;

public class MyCommentActivity extends BaseSlideBackActivity {

    public VocTextView titleView;
    public ImageView leftIcon;
    public boolean isWzComment = false;//是否是政务评论

    /**
     * Shared by the title bar's left icon: it finishes the activity only when the clicked view is
     * common_left, but every click it receives is reported to ClickTracker.
     */
    public View.OnClickListener backClickListener = v -> {
        if (v.getId() == R.id.common_left) {
            finish();
        }
        ClickTracker.trackViewOnClick(v);
    };

    /**
     * The fragment gets the flag under the same "isWZ" key the activity reads from its intent;
     * replace() ensures fl_my_comment holds just this one fragment.
     */
    private void init() {
        if (!isWzComment) {
            initTitleBar("我的评论");
        } else {
            initTitleBar("政务评论");
        }

        Fragment fragment = new MyCommetFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWZ", isWzComment);
        if (mContext != null) {
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fl_my_comment, fragment);
                transaction.commit();
            }
        }


    }

    // 设置标题栏
    public void initTitleBar(String title) {
        // Must run after setContentView, since both views are looked up in the inflated layout; in
        // light mode the layout's own colours are kept and only dark mode recolours title and
        // icon.
        leftIcon = (ImageView) findViewById(R.id.common_left);
        titleView = (VocTextView) findViewById(R.id.common_center);
        titleView.setText(title);
        if (XhnAppearance.isDarkMode(this,ComposeBaseApplication.appearanceMode)) {
            titleView.setTextColor(this.getColor(R.color.xhn_my_comment_text_primary));
            leftIcon.setColorFilter(this.getColor(R.color.xhn_my_comment_icon));
        }
        leftIcon.setOnClickListener(backClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_comment_activity);

        // Computed once and reused for the status-bar call and for the dark background of
        // content_ll.
        boolean isDarkMode = XhnAppearance.isDarkMode(this,ComposeBaseApplication.appearanceMode);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !isDarkMode, false, findViewById(R.id.content_ll));
        if (isDarkMode) {
            findViewById(R.id.content_ll).setBackgroundColor(this.getColor(R.color.xhn_my_comment_background));
        }
        // Defaults to false when the extra is absent, giving the first title and enabling the
        // statistics event below; it has to be set before init() uses it.
        isWzComment = getIntent().getBooleanExtra("isWZ", false);

        init();
        if (!isWzComment) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", SharedPreferencesTools.getString("uid"));
            SPIInstance.getStatisticsService().onEvent("personal_my_comment", map);
        }
    }
}
