/*
 * Shows video channels as swipeable pages under a tab strip. init wires the ViewPager and
 * DslTabLayout, shows a loading tip and asks VideoPresenter for channels. The presenter answers
 * through showChannels, showChannelsWithMessage or showEmpty2. The first two copy the list into
 * channels, rebuild one tab per channel and reset the pager adapter. currentPosition is kept
 * current by the page listener, and setUserVisibleHint reads it to pass visibility on to the
 * current page's fragment.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.video.table.VideoChannel;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseMvpFragment<VideoPresenter> implements VideoContract.View {
    public ViewPager viewPager;
    public DslTabLayout tabLayout;
    public VideoTabLayoutAdapter adapter;
    /**
     * Replaced with a fresh copy on each load that has data, so later changes to the presenter's
     * list do not reach the tabs.
     */
    public ArrayList<VideoChannel> channels = new ArrayList<>();

    public int currentPosition = 0;

    public static VideoTabLayoutAdapter getAdapter(VideoFragment fragment) {
        return fragment.adapter;
    }


    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter(getContext(), VideoFragment.this);
    }

    private void applyChannels() {
        // Results can arrive after the fragment has been detached; nothing is built then.
        if (!isAdded()) {
            return;
        }
        // Tabs and pages both come from the same channels list, so tab i matches page i.
        buildTabs();
        adapter.setData(channels);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void showChannels(List<VideoChannel> channelList) {
        if (channelList != null) {
            channels = new ArrayList<>();
            channels.addAll(channelList);
            applyChannels();
            Logcat.D(channelList.toString());
        }
        // The loading tip is hidden even when the list is null.
        getTips().hideLoading();

    }

    @Override
    public void init() {
        // The pager must exist before initTabLayout, which installs a delegate that links the
        // pager to the tab strip.
        initViewPager();
        initTabLayout();

        // The retry action given to the tips view reloads through the presenter.
        initTips(findViewById(R.id.ll_video_content), () -> VideoFragment.this.loadChannels());
        getTips().showLoading(true);
        presenter.loadChannels();
    }

    private void initTabLayout() {
        tabLayout = (DslTabLayout) findViewById(R.id.tabLayout);
        ViewPager1Delegate.Companion.install(viewPager, tabLayout, null);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        // Keeps up to three pages on each side of the current one alive, so swiping back does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
        adapter = new VideoTabLayoutAdapter(getChildFragmentManager(), new ArrayList<>());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so once scrolling settles this
                // holds the shown page's index.
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                if (adapter.getFragment(viewPager,position) != null) {
                    adapter.getFragment(viewPager,position).setUserVisibleHint(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showChannelsWithMessage(List<VideoChannel> channelList, String msg) {
        // A non-empty list counts as usable even on this failure path: pages are built and the
        // error tip is hidden. Otherwise the error tip is shown.
        if (channelList != null && channelList.size() > 0) {
            channels = new ArrayList<>();
            channels.addAll(channelList);
            applyChannels();
            getTips().showError(false);
        } else
            getTips().showError(true);
        // When a message is present it is shown as a toast in both cases.
        if (!TextUtils.isEmpty(msg)) {
            MyToast.INSTANCE.show(mContext, msg);
        }
    }

    @Override
    public void showEmpty2() {
        getTips().showEmpty();
    }


    private void loadChannels() {
        presenter.loadChannels();
    }

    // 构建Tab显示
    private void buildTabs() {
        // With no channels, the existing tabs are left in place.
        if (channels.size() > 0) {
            tabLayout.removeAllViews();
            for (int i = 0; i < channels.size(); i++) {
                VideoChannel channel = channels.get(i);
                TextView view = (TextView) View.inflate(mContext, R.layout.item_media_video_tablayout_view, null);
                view.setText(channel.title);
                tabLayout.addView(view);
                // Only the first tab gets a left margin, of dimension x13, which offsets the start
                // of the strip.
                if (i == 0) {
                    DslTabLayout.LayoutParams layoutParams = (DslTabLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.x13), 0, 0, 0);
                    view.setLayoutParams(layoutParams);
                }
            }


        }
    }


    @Override
    public int setContentView() {
        return R.layout.fragment_video;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Does nothing before init creates the adapter. Otherwise it passes this fragment's
        // visibility to the current page's fragment as onResume or onPause.
        if (adapter != null && adapter.getFragment(viewPager,currentPosition) != null) {
            if (isVisibleToUser) {
                adapter.getFragment(viewPager,currentPosition).onResume();
            } else {
                adapter.getFragment(viewPager,currentPosition).onPause();
            }
        }

    }

}
