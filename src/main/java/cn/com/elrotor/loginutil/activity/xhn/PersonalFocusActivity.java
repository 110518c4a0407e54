/*
 * Shows a user's followed items as four swipeable tabs under a themed title bar. onCreate reads
 * the target uid from the intent extras, falling back to the signed-in user's stored uid. It then
 * builds the tab strip, the pager adapter and the pager in that order: addTabViews needs tabLayout
 * from initTabLayout, and initViewPager sets the adapter that initViewPagerAdapter creates. A
 * login-state bus subscription closes the screen on logout, and each opening is reported to the
 * monitor service as "personal_my_follow".
 */
package cn.com.elrotor.loginutil.activity.xhn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.databinding.ActivityPersonalFocusLayoutBinding;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.services.MonitorParams;
import cn.com.elrotor.mobile.common.services.MonitorService;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;

public class PersonalFocusActivity extends BaseSlideBackActivity {

    public DslTabLayout tabLayout;
    public String uid = "";
    public PersonalFocusTabLayoutAdapter tabAdapter;
    public ArrayList<String> titles = new ArrayList<>();

    public static final int REQUEST_CODE = 10003;
    public ActivityPersonalFocusLayoutBinding binding;

    /**
     * Static accessor that the page listener uses to reach the current adapter through the
     * activity.
     */
    public static PersonalFocusTabLayoutAdapter getTabAdapter(PersonalFocusActivity activity){
        return activity.tabAdapter;
    }

    /**
     * Leaves uid unchanged when the intent has no extras; a missing "uid" key gives the empty
     * string, which onCreate then replaces.
     */
    private void readUidFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getString("uid", "");
        }
    }

    private void initViewPager() {
        addTabViews();
        tabAdapter.setTitles(titles);
        binding.viewPager.setAdapter(tabAdapter);
    }


    /**
     * 接受订阅登录状态发生变化的消息
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // Only a logout closes the screen; login events are ignored.
        if (!loginEvent.isLogin) {
            finish();
        }
    }


    public final void initTabLayout() {
        tabLayout = binding.getRoot().findViewById(R.id.tabLayout);

        // Links the pager and the tab strip so their selection stays in step; tabLayout must
        // already be found.
        ViewPager1Delegate.Companion.install(binding.viewPager, tabLayout, null); //绑定逻辑
    }



    public final void initViewPagerAdapter() {
        // Keeps two pages on each side of the current one alive, e.g. on the first tab the first
        // three tabs stay created and the fourth is built when needed.
        binding.viewPager.setOffscreenPageLimit(2);
        // For the signed-in user's own uid the adapter gets no uid, and its first tab falls back
        // to the stored uid itself; for another user the uid is passed down. Both start with an
        // empty title list that initViewPager fills.
        if (TextUtils.equals(uid, SharedPreferencesTools.getUserInfo("uid"))) {
            this.tabAdapter = new PersonalFocusTabLayoutAdapter(getSupportFragmentManager(), new ArrayList<String>());
        } else {
            this.tabAdapter = new PersonalFocusTabLayoutAdapter(getSupportFragmentManager(), new ArrayList<String>(), uid);
        }

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // getFragment gives null until the fragment manager holds at least two fragments,
                // so early page changes are skipped; otherwise the selected page is marked visible
                // to the user.
                if(getTabAdapter(PersonalFocusActivity.this).getFragment(binding.viewPager, position) != null){
                    tabAdapter.getFragment(binding.viewPager, position).setUserVisibleHint(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final void addTabViews() {
        // Replaces any existing tab views; with no titles the strip is left as it is.
        if (titles.size() > 0) {
            tabLayout.removeAllViews();
            for (int i = 0; i < titles.size(); i++) {
                String label = titles.get(i);
                // One inflated TextView per title, in title order, so a tab's index matches its
                // pager position.
                TextView textView = (TextView) View.inflate(mContext, R.layout.item_personal_home_tablayout_view, null);
                textView.setText(label);
                tabLayout.addView(textView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_focus_layout);
        // In the focus theme the title text and the back arrow are recoloured to the theme's
        // colors.
        boolean isDay = XhnAppearance.isFocusTheme(this, ComposeBaseApplication.application);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !isDay, false, binding.getRoot());
        if (isDay){
            TextView topTitleView = binding.getRoot().findViewById(R.id.top_title_view);
            topTitleView.setTextColor(getColor(R.color.xhn_focus_text_primary));
            ImageView btnBack = binding.getRoot().findViewById(R.id.top_left_btn);
            btnBack.setColorFilter(getColor(R.color.xhn_focus_icon));
        }
        // Subscribes here; onDestroy unsubscribes.
        bindRxBus();
        readUidFromIntent();
        // An empty uid, from missing extras or a missing key, means the signed-in user's own
        // follows.
        if (TextUtils.isEmpty(uid)) {
            uid = SharedPreferencesTools.getUserInfo("uid");
        }
        binding.getRoot().findViewById(R.id.top_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View param1View) {

                // The back button acts like system back, then records the click.
                onBackPressed();
                ClickTracker.trackViewOnClick(param1View);
            }
        });
        TextView viewTitle = (TextView) binding.getRoot().findViewById(R.id.top_title_view);
        viewTitle.setText("我的关注");
        // The adapter matches these titles by text in getItem to pick each tab's fragment, so
        // changing a title's text changes which fragment its tab gets.
        titles.add("辣友圈");
        titles.add("内容主题");
        titles.add("记者");
        titles.add("专题");
        initTabLayout();  //先初始化 TabLayout
        initViewPagerAdapter();  //初始化适配器
        initViewPager();

        // Records the opening with the signed-in user's uid, not the uid being viewed.
        MonitorService monitorService = SPIInstance.getMonitorService();
        MonitorParams monitorParams = MonitorParams.create();
        monitorParams.put("user_id", SharedPreferencesTools.getUserInfo("uid"));
        monitorService.track("personal_my_follow", monitorParams);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with bindRxBus in onCreate.
        unBindRxBus();
    }
}
