/*
 * Supplies the follow screen's pager with one fragment per title, chosen by the title's text. The
 * first tab title gives a PersonalFocusFragment carrying the uid, two titles get fragments from
 * SPIInstance.focusFragmentService, and any other title gets a news-list fragment from a loaded
 * service. Titles start as the list passed in and are replaced by setTitles; getCount and
 * getPageTitle read them directly.
 */
package cn.com.elrotor.loginutil.activity.xhn;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.newslist.INewsListFragmentService;

import java.util.ArrayList;

public class PersonalFocusTabLayoutAdapter extends FragmentPagerAdapter {


    /**
     * Held by reference: setTitles clears and refills this same list object.
     */
    public ArrayList<String> titles;
    public String uid = "";
    /**
     * Kept for the fragment-count check in getFragment.
     */
    public FragmentManager fragmentManager;

    /**
     * This form leaves uid empty, so the list tab falls back to the stored uid.
     */
    public PersonalFocusTabLayoutAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
        fragmentManager = fm;
    }

    public PersonalFocusTabLayoutAdapter(FragmentManager fm, ArrayList<String> titles, String uid) {
        super(fm);
        this.titles = titles;
        fragmentManager = fm;
        this.uid = uid;
    }

    /**
     * 从ViewPager中获取Fragment
     */
    public Fragment getFragment(ViewPager viewPager, int position) {
        // Returns null unless the manager holds at least two fragments, e.g. when only the first
        // page exists. Otherwise instantiateItem returns the fragment already made for that
        // position or creates it, and any exception gives null.
        if(fragmentManager == null || fragmentManager.getFragments().size() < 2){
            return null;
        }else {
            try {
                return (Fragment) super.instantiateItem(viewPager, position);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Must run before the pager gets the adapter, as initViewPager does, so that getCount already
     * sees every title.
     */
    public void setTitles(ArrayList<String> titleArray) {
        titles.clear();
        titles.addAll(titleArray);
    }


    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (null != titles && titles.size() > 0) {
            // Titles are matched exactly. For example, position 0 with the first title gives a new
            // PersonalFocusFragment with "isWZ" false, and with "uid" only when uid is non-empty.
            if ("辣友圈".equals(titles.get(position))) {
                PersonalFocusFragment fragment = new PersonalFocusFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isWZ", false);
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("uid", uid);
                }
                fragment.setArguments(bundle);
                return fragment;
            } else if ("记者".equals(titles.get(position))) {
                return SPIInstance.focusFragmentService.getReporterFragment();
            } else if ("专题".equals(titles.get(position))) {
                return SPIInstance.focusFragmentService.getTopicFragment();
            } else {
                // Any other title, including the second one, gets a news-list fragment, or null if
                // the service does not load.
                INewsListFragmentService iNewsListFragmentService = VocServiceLoader.load(INewsListFragmentService.class);
                if (iNewsListFragmentService != null) {
                    return iNewsListFragmentService.getNewsListFragment(true);
                }
            }
        }
        // Also reached when there are no titles.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills the full pager width, the base default.
        return super.getPageWidth(position);
    }
}
