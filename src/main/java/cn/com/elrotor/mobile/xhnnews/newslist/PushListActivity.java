/*
 * Hosts one news list under a header bar. onCreate sets the layout and the status bar, then
 * setupContent titles the header from the title extra or a fixed default and adds a
 * NewsListFragment with what = 4, but only when no saved state is being restored. The back button
 * logs an event and finishes with a slide animation, and resume and pause begin and end a page
 * event.
 */
package cn.com.elrotor.mobile.xhnnews.newslist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.xhnnews.R;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/xhnnews/pushlist")
public class PushListActivity extends BaseSlideBackActivity implements
        View.OnClickListener {

    public ImageView leftImage;
    public ImageButton rightButton;
    public FontTextView titleText;

    /**
     * True when onCreate received saved state; the fragment manager then restores the earlier
     * fragment, so no second one is added.
     */
    private boolean restoredState;

    /**
     * 用于初始化布局后代码顺序调用
     */
    private void setupContent() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        } else {
            setTitleText("24小时要闻");
        }
        // Must follow setTitleText, which looks up leftImage; before that call the field is null.
        leftImage.setOnClickListener(this);
        if (!restoredState) {
            // The raw extra is passed, so without one the fragment's title and classId are empty
            // and its visibility analytics are skipped.
            NewsListFragment newsListFragment = NewsListFragment.newInstanceWithWhat(title,"", "", 4);
            getSupportFragmentManager().a().a(R.id.news_list_fragment_id, newsListFragment).a();
        }

    }

    /**
     * 设置标题
     */
    public void setTitleText(String title) {

        // The header views are looked up on each call, so the content view must already be set.
        leftImage = (ImageView) findViewById(R.id.common_left);

        rightButton = (ImageButton) findViewById(R.id.common_right);

        titleText = (FontTextView) findViewById(R.id.common_center);

        titleText.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_list_activity);

        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.push_list_main_layout));

        restoredState = savedInstanceState != null;
        setupContent();
        setUmPageTitle("推送列表");
    }

    @Override
    public void finish() {

        super.finish();
        // Applied after super.finish so the exit uses the slide transition.
        overridePendingTransition(R.anim.slide_old_in_left, R.anim.slide_out_right);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_left) {
            Monitor.instance().onEvent("personal_center_24news_back");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Monitor.instance().endEvent("personal_center_24news_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        Monitor.instance().beginEvent("personal_center_24news_page", null);
    }
}
