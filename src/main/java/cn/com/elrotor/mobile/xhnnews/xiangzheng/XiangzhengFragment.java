/*
 * Holds two tabs, a LeaderFragment and a NewsListFragment, in a ViewPager under a custom tab
 * strip, and passes go-top and scroll-to-top requests to whichever page is current. The content
 * view is inflated once and reused on later onCreateView calls. When the goTop argument is true,
 * the host activity serves as the go-top listener. The button's visibility then follows the leader
 * list's first visible position, or the news list's own update. onResume and onPause bracket a
 * "xiangzheng_newslist" monitor event, and page selection logs one event per tab.
 */
package cn.com.elrotor.mobile.xhnnews.xiangzheng;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.NewsListFragment;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsGoTopView;
import cn.com.elrotor.mobile.xhnnews.xiangzheng.adapter.XiangzhengPagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 版块上级页面，包含领导专栏和时政要闻两个标签页
 *
 */
public class XiangzhengFragment extends BaseFragment {

	private XiangzhengPagerAdapter pagerAdapter;
	private FragmentPagerItems pagerItems;
	private ViewPager viewPager;
	private MySmartTabLayout tabLayout;
	/**
	 * Set only in onAttach when the goTop argument is true, and null otherwise.
	 */
	private NewsGoTopView.GoTopInterface goTopListener;
	/**
	 * Mirrors setUserVisibleHint; the page-scroll callback skips go-top updates for the leader tab
	 * while this is false.
	 */
	private boolean userVisible;
	private boolean goTop;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// getArguments() is used without a null check, so every creator must set arguments before
		// attaching.
		if (getArguments().getBoolean("goTop")) {
			goTopListener = (NewsGoTopView.GoTopInterface) context;
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// contentView comes from BaseFragment; it is inflated only on the first call and returned
		// again on later calls.
		if (contentView == null && this.getActivity() != null) {
			contentView = inflater.inflate(R.layout.fragment_xiangzheng_main, container, false);
			tabLayout = (MySmartTabLayout) contentView.findViewById(R.id.fragment_indicaor_tabLayout);
			viewPager = (ViewPager) contentView.findViewById(R.id.fragment_indicaor_viewpager);
			tabLayout.setCustomTabView(R.layout.xiangzheng_tab_layout, R.id.custom_tab_title);
			initView();
		}
		// A view can have only one parent, so the cached view is detached from its previous
		// container before being returned again.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		return contentView;
	}

	private void initView() {
		if (getActivity() != null) {
			// Defaults to true when the key is missing, and is passed on to the pager adapter.
			goTop = getArguments().getBoolean("goTop", true);
			pagerItems = new FragmentPagerItems(mContext);
			pagerItems.add(FragmentPagerItem.of("领导专栏", LeaderFragment.class));
			pagerItems.add(FragmentPagerItem.of("时政要闻", NewsListFragment.class));
			pagerAdapter = new XiangzhengPagerAdapter(mContext, getChildFragmentManager(), pagerItems, goTop);
			viewPager.setAdapter(pagerAdapter);
			tabLayout.setViewPager(viewPager);
			// This reads the host activity's intent extra, not the fragment argument; the listener
			// is added when that extra is absent or true.
			if (getActivity().getIntent().getBooleanExtra("goTop", true)) {
				viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						if (pagerAdapter.getPage(viewPager.getCurrentItem()) instanceof LeaderFragment) {
							if (!userVisible || goTopListener == null)
								return;
							LeaderFragment leaderFragment = (LeaderFragment) pagerAdapter.getPage(viewPager.getCurrentItem());
							// The threshold is 7: a first visible position of 7 or more calls
							// onGoTopHidden, and anything lower calls onGoTopShown; e.g. position
							// 10 hides, position 3 shows.
							if (leaderFragment.layoutManager.findFirstVisibleItemPosition() >= 7) {
								goTopListener.onGoTopHidden();
							} else {
								goTopListener.onGoTopShown();
							}
						} else if (pagerAdapter.getPage(viewPager.getCurrentItem()) instanceof NewsListFragment) {
							NewsListFragment fragment = (NewsListFragment) pagerAdapter.getPage(viewPager.getCurrentItem());
							if (fragment != null)
								fragment.updateGoTopView();
						}
					}

					@Override
					public void onPageSelected(int position) {
						// Position 0 is the "领导专栏" tab and 1 is "时政要闻", matching the order in
						// which the pages are added above.
						if (position == 0) {
							Monitor.instance().onEvent("xiangzheng_specialcolimn");
						} else {
							Monitor.instance().onEvent("xiangzheng_politics");
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
			}
		}
	}

	/**
	 * Hands the request to the current page; a page of any other type is ignored.
	 */
	public void scrollCurrentToTop() {
		Fragment currentFragment = pagerAdapter.getPage(viewPager.getCurrentItem());
		if (currentFragment instanceof LeaderFragment) {
			((LeaderFragment) currentFragment).scrollToTop();
		} else if (currentFragment instanceof NewsListFragment) {
			((NewsListFragment) currentFragment).scrollToTop();
		}
	}

	/**
	 * Uses the same threshold of 7 as the page listener and calls goTopListener directly, so it
	 * expects the goTop argument to have been true. With no current page, the button is shown.
	 */
	public void updateGoTopVisibility() {
		Fragment currentFragment = pagerAdapter.getPage(viewPager.getCurrentItem());
		if (currentFragment != null) {
			if (currentFragment instanceof LeaderFragment) {
				if (((LeaderFragment) currentFragment).layoutManager.findFirstVisibleItemPosition() >= 7) {
					goTopListener.onGoTopHidden();
				} else {
					goTopListener.onGoTopShown();
				}
			} else if (currentFragment instanceof NewsListFragment) {
				if (currentFragment != null)
					((NewsListFragment) currentFragment).updateGoTopView();
			}
		} else {
			goTopListener.onGoTopShown();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mContext != null) {
			// endEvent runs only while mContext is set, but the matching beginEvent in onResume
			// runs unconditionally.
			Monitor.instance().endEvent("xiangzheng_newslist");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Monitor.instance().beginEvent("xiangzheng_newslist", null);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.userVisible = isVisibleToUser;
		if (viewPager != null && pagerAdapter != null) {
			// Passes the hint on to the current page once the pager and adapter exist, that is
			// after onCreateView has run.
			pagerAdapter.getPage(viewPager.getCurrentItem()).setUserVisibleHint(isVisibleToUser);
		}
	}
}
