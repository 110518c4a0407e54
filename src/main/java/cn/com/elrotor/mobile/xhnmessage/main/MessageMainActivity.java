/*
 * Shows the message center: a tab bar over a pager with the user's own messages and, when a news
 * fragment class can be found, a system-message page. The first tab shows an unread count and the
 * second a red dot. MessageConfig refreshes both on resume and on each MessageEvent. Selecting the
 * system tab clears the stored system-message flag, posts a MessageEvent so other listeners drop
 * their indicator, and hides the dot. Page switches and the back button are sent to Monitor as
 * analytics events.
 */
package cn.com.elrotor.mobile.xhnmessage.main;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.elrotor.mobile.base.activity.BaseMvpActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.MessageEvent;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CommonClassFinder;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.xhnmessage.R;

import cn.com.elrotor.mobile.xhnmessage.config.MessageConfig;
import cn.com.elrotor.mobile.xhnmessage.my.MyMessageFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

@Route(path = "/xhnmessage/main")
public class MessageMainActivity extends BaseMvpActivity {

    private TextView messageNumView;
    private TextView redDotView;

    private FragmentPagerItems pagerItems;
    private MessagePagerAdapter pagerAdapter;

    @BindView(R.id.fragment_message_tabLayout)
    MySmartTabLayout mTabLayout;
    @BindView(R.id.fragment_message_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.common_center)
    FontTextView tvTitle;

    private void setupViews() {
        tvTitle.setText("消息中心");
        // Set before setViewPager so the tabs created there use this layout, which holds the count
        // and dot views looked up below.
        mTabLayout.setCustomTabView(R.layout.message_tab_layout, R.id.custom_tab_title);
        pagerItems = new FragmentPagerItems(mContext);
        pagerItems.add(FragmentPagerItem.of("我的消息", MyMessageFragment.class));
        Bundle bundle = new Bundle();
        // Arguments for the system-message page. Only the found fragment's class is used, so the
        // pager builds a fresh instance that receives this bundle.
        bundle.putString("classId", String.valueOf(3639));
        bundle.putString("title", "系统消息");
        Fragment fragment = CommonClassFinder.getNewsFragment(this);
        if (fragment != null) {
            pagerItems.add(FragmentPagerItem.of("系统消息", fragment.getClass(), bundle));
        }
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager(), pagerItems);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        messageNumView = (TextView) mTabLayout.getTabAt(0).findViewById(R.id.message_num);
        // With only one page there is no second tab, so redDotView stays null and is passed to
        // MessageConfig as null.
        redDotView = pagerItems.size() > 1
                ? (TextView) mTabLayout.getTabAt(1).findViewById(R.id.message_red_dot) : null;

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    Monitor.instance().onEvent("personal_center_mymassage_mymassage");
                } else {
                    Monitor.instance().onEvent("personal_center_mymassage_systemmassage");
                }
                // Position 1 exists only when the system page was added, which is also when
                // redDotView is non-null. Because the flag is checked first, clearing and posting
                // happen only while a system message is marked, not on every visit.
                if (position == 1 && SharedPreferencesTools.hasSystemMessage(MessageMainActivity.this)) {
                    SharedPreferencesTools.setSystemMessage(MessageMainActivity.this, false);
                    RxBus.getDefault().post(new MessageEvent(false));
                    redDotView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.common_left)
    void back() {
        Monitor.instance().onEvent("personal_center_mymassage_back");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.message_main_layout));
        setupViews();
        // Runs after setupViews, so the count and dot views exist before any event reaches
        // onMessageEvent.
        bindRxBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageConfig.updateMessageViews(this, messageNumView, redDotView);
    }


    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Uses the same refresh as onResume, so both indicators follow the stored state whenever a
        // MessageEvent arrives.
        MessageConfig.updateMessageViews(mContext, messageNumView, redDotView);
    }
}
