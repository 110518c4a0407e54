/*
 * A FragmentPagerAdapter whose pages follow the titles list: getCount and getPageTitle read it,
 * and getItem builds a fragment by matching the title text. The uid given at construction goes
 * into the arguments of each fragment getItem builds itself. setTitles replaces the list in place
 * and notifies the pager, and getFragment fetches the fragment already at a position through the
 * pager's own instantiateItem.
 */
package cn.com.elrotor.loginutil.activity.xhn;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.common.commonview.comment.my.MyCommetFragment;
import cn.com.elrotor.mobile.common.services.newslist.INewsListFragmentService;

import java.util.ArrayList;

/**
 * Pager for the tabs of a user's home page (comments, follows, interactions); the fragment for
 * each position is chosen by its title text. An empty uid means the logged-in user.
 */
public class PersonalHomeTabLayoutAdapter extends FragmentPagerAdapter {

    public ArrayList<String> titles;
    public String uid = "";
    public FragmentManager fragmentManager;

    public PersonalHomeTabLayoutAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
        fragmentManager = fm;
    }

    public PersonalHomeTabLayoutAdapter(FragmentManager fm, ArrayList<String> titles, String uid) {
        this(fm, titles);
        this.uid = uid;
    }

    /**
     * The fragment shown at position, or null while the pager has not made it yet.
     */
    public Fragment getFragment(ViewPager viewPager, int position) {
        // With fewer than two fragments in the manager, the pages count as not yet created, and
        // null is returned rather than creating one here.
        if (fragmentManager == null || fragmentManager.getFragments().size() < 2) {
            return null;
        }
        try {
            return (Fragment) super.instantiateItem(viewPager, position);
        } catch (Exception e) {
            return null;
        }
    }

    public void setTitles(ArrayList<String> titleArray) {
        // The list is the same object the constructor received, so the caller's list changes too.
        // If titleArray is that same list, clear empties it first and the tabs end up empty.
        titles.clear();
        titles.addAll(titleArray);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWZ", false);
        // With an empty uid the key is left out entirely, rather than put as an empty string.
        if (!TextUtils.isEmpty(uid)) {
            bundle.putString("uid", uid);
        }
        Fragment fragment;
        if ("评论".equals(titles.get(position))) {
            fragment = new MyCommetFragment();
        } else if ("关注".equals(titles.get(position))) {
            fragment = new PersonalFocusFragment();
        } else {
            // Any other title gets the news-list fragment from the service. It is returned before
            // setArguments, so it carries no bundle, and the result is null when no service is
            // found.
            INewsListFragmentService service = VocServiceLoader.load(INewsListFragmentService.class);
            return service == null ? null : service.getNewsListFragment(true);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
