/*
 * Feeds a ViewPager from two parallel inputs: getItem and getCount read the fragment list, and
 * getPageTitle reads titles at the same index.
 */
package cn.com.elrotor.mobile.zhengwu.bean.viewPageAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 服务分页适配器: one page per given fragment, titled by the title at the same position.
 */
public class fragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final String[] titles;

    /**
     * Neither input is copied. titles needs at least as many entries as fragments, otherwise
     * getPageTitle throws ArrayIndexOutOfBoundsException for the extra pages.
     */
    public fragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list only; extra titles are never shown.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
