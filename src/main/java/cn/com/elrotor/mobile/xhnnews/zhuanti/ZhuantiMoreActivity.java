/*
 * Shows a list of news for one topic, or hands the request on to the Compose version of the
 * screen. onCreate checks the launching intent. With a list_style extra it starts
 * ZhuantiMoreComposeActivity with the same extras and closes itself. Otherwise it inflates the
 * list layout, sets up the title bar and adds a news-list fragment built from the intent extras
 * through newsListFragmentService. The left title-bar button closes the screen.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType;
import cn.com.elrotor.mobile.xhnnews.R;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class ZhuantiMoreActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public ImageButton leftButton;
    public ImageButton rightButton;
    public VocTextView centerTitle;
    public String zhuantiId = "";
    public String newsId = "";
    public String fromSource = "0";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presence of list_style matters here; its value is not read and simply travels
        // on with the copied extras.
        if (getIntent().hasExtra("list_style")){
            Intent intent = new Intent(this, ZhuantiMoreComposeActivity.class);
            Bundle origin = getIntent().getExtras();
            if (origin != null) {
                intent.putExtras(origin);
            }
            startActivity(intent);
            // Finishing right after the start leaves only the Compose screen in place, so Back
            // does not return to this empty activity.
            finish();
        }else {
            setContentView(R.layout.commonest_list_activity);
            ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.activity_contentview));
            init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        String title = getIntent().getStringExtra("title");
        // getStringExtra returns null for a missing key, so these assignments can replace the
        // field defaults with null, and that null is passed on into the list parameters.
        zhuantiId = getIntent().getStringExtra("zhuanti_id");
        newsId = getIntent().getStringExtra("id");
        fromSource = getIntent().getStringExtra("from");

        // initTitleBar must run before the listener is set, because it is what looks up
        // leftButton.
        initTitleBar(title);
        leftButton.setOnClickListener(this);
        NewsListParams newsListParams = new NewsListParams();
        newsListParams.title = title;
        newsListParams.type = NewsListStringType.LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST.value;
        newsListParams.id = newsId;
        newsListParams.zhuantiId = zhuantiId;
        newsListParams.from = fromSource;
        // After the activity is recreated, the fragment manager restores the earlier fragment, so
        // a new one is added only when the container is empty; otherwise two lists would stack.
        if (getSupportFragmentManager().findFragmentById(R.id.news_list_fragment_id) == null) {
            Fragment newsListFragment = SPIInstance.newsListFragmentService.createNewsListFragment(newsListParams);
            getSupportFragmentManager().beginTransaction().add(R.id.news_list_fragment_id, newsListFragment).commit();
        }
    }

    public void initTitleBar(String title) {
        leftButton = findViewById(R.id.common_left);
        rightButton = findViewById(R.id.common_right);
        centerTitle = findViewById(R.id.common_center);
        centerTitle.setText(title);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.common_left) {
            finish();
        }
        // Every click is reported to the click tracker, after the left-button case is handled.
        ClickTracker.trackViewOnClick(v);
    }
}
