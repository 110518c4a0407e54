/*
 * Shows the user's favorites screen. onCreate sets the layout and applies the immersive status bar
 * to the content view. It then fills the title bar, attaches a news-list fragment built for the
 * favorites list, and calls bindRxBus so that the @Subscribe handler can receive FavoritesEvent.
 * That handler only raises a flag, which onResume clears. The back button logs an analytics event
 * and closes the screen with a slide-right exit animation.
 */
package cn.com.elrotor.mobile.xhnnews.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.FavoritesEvent;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.NewsListFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/shoucang/act")
public class ShoucangActivity extends BaseSlideBackActivity implements View.OnClickListener {

    public ImageButton leftButton;
    public ImageButton rightButton;
    public FontTextView titleView;

    /**
     * Set by onFavoritesEvent and reset in onResume; nothing else in this class reads it.
     */
    private boolean favoritesChanged = false;

    /**
     * 初始化内容区
     */
    private void initContent() {
        initTitleBar("收藏");
        // This relies on initTitleBar having run first, because that is where leftButton is
        // assigned.
        leftButton.setOnClickListener(this);

        NewsListFragment fragment = NewsListFragment.newInstanceWithWhat("收藏", "", "", 2);
        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // this container, so the check stops a second list from being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.news_list_fragment_id) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.news_list_fragment_id,  fragment).commit();
        }

    }

    @Subscribe
    public void onFavoritesEvent(FavoritesEvent event) {
        favoritesChanged = true;
    }

    /**
     * 退出时使用右滑动画
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that these slide animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.slide_old_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.common_left) {
            Monitor.instance().onEvent("personal_center_collect_back");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites_activity);
        // Must follow setContentView, because it looks up the content view by id in the inflated
        // layout.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false , findViewById(R.id.activity_favorites_contentview));
        // initContent looks up title-bar views and the fragment container, so it needs the layout
        // to be set first.
        initContent();
        bindRxBus();
        setUmPageTitle("收藏夹");
    }


    @Override
    public void onResume() {
        super.onResume();
        if (favoritesChanged) {
            favoritesChanged = false;
        }
    }

    public void initTitleBar(String title) {
        leftButton =  findViewById(R.id.common_left);
        rightButton = findViewById(R.id.common_right);
        titleView = findViewById(R.id.common_center);
        titleView.setText(title);
    }
}
