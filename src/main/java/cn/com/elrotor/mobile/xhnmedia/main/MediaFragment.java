package cn.com.elrotor.mobile.xhnmedia.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.live.ui.home.VideoLiveHomeFragment;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * The media (视听) tab as a View page: the Xinhunan or the county-cloud head, then a tab row over
 * a pager of the media pages. A jump that arrives before the fragment exists is kept in
 * {@link #pendingTabIndex} and applied when the pager is set up; later jumps go through
 * {@link #switchTab}.
 */
public class MediaFragment extends BaseFragment {
    /** Index of the audio page, the target of the news page's audio entry. */
    public static final int DashshowFragment = 1;

    /** The tab to open once the fragment is created; -1 for none. */
    public static int pendingTabIndex = -1;

    MySmartTabLayout mTabLayout;
    ViewPager mViewPager;
    View xhnHead;
    View xhnCloudHead;
    View top_bar;

    private Unbinder unbinder;
    private FragmentPagerItemAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        unbinder = new MediaFragment_ViewBinding(this, view);
        // The Xinhunan build shows its own head; the county builds show the cloud head.
        xhnHead.setVisibility(BaseApplication.sIsXinhunan ? View.VISIBLE : View.GONE);
        xhnCloudHead.setVisibility(BaseApplication.sIsXinhunan ? View.GONE : View.VISIBLE);

        FragmentPagerItems pages = new FragmentPagerItems(requireContext());
        pages.add(FragmentPagerItem.of("直播", VideoLiveHomeFragment.class));
        adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        if (pendingTabIndex >= 0) {
            switchTab(pendingTabIndex);
            pendingTabIndex = -1;
        }
        return view;
    }

    /** Shows the page at the index; an index the pager does not have is ignored. */
    public void switchTab(int index) {
        if (mViewPager != null && adapter != null && index >= 0 && index < adapter.getCount()) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
