/*
 * Supplies the two pages of the topic home pager: a hot-news page at position 0 and a hot-comment
 * page at any other position. Page fragments are cached by position, so getItem returns the same
 * instance each time. The host fragment relies on that to pass refresh listeners, visibility and
 * the rank interval to the live page. Titles come from the application's string resources.
 */
package cn.com.elrotor.mobile.topic.home.adapter;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.home.tabfragment.BaseTopicHomeMvpFragment;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.HotCommentFragment;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotnews.TopicHotNewsFragment;

import java.util.HashMap;

import xyz.santeri.wvp.WrappingFragmentStatePagerAdapter;

public class TopicTabLayoutAdapter extends WrappingFragmentStatePagerAdapter {
    /**
     * Keyed by pager position and filled lazily by getItem.
     */
    private HashMap<Integer, BaseTopicHomeMvpFragment> fragments = new HashMap<>();

    public HashMap<Integer, BaseTopicHomeMvpFragment> getFragments() {
        return fragments;
    }

    public TopicTabLayoutAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A fixed page count. getPageTitle and getItem treat 0 as the first page and any other
        // position as the second.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return BaseApplication.INSTANCE.getString(position == 0 ? R.string.hot_article : R.string.hot_follow);
    }

    @Override
    public BaseTopicHomeMvpFragment getItem(int position) {
        BaseTopicHomeMvpFragment fragment;
        // Both pages start with interval 0. obj is 0 for the news page and 1 for the comment page.
        Bundle bundle = new Bundle();
        // Only the first call for a position creates a fragment; later calls return the cached
        // one, so setArguments runs once per instance.
        if (fragments.get(position) == null) {
            if (position == 0) {
                fragment = new TopicHotNewsFragment();
                bundle.putInt("interval", 0);
                bundle.putInt("obj", 0);
                fragments.put(0, fragment);
            } else {
                fragment = new HotCommentFragment();
                bundle.putInt("interval", 0);
                bundle.putInt("obj", 1);
            }
            fragment.setArguments(bundle);
            fragments.put(position, fragment);
        } else {
            fragment = fragments.get(position);
        }
        return fragment;
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void setRankType(int interval) {
        // Both pages must already exist in the map through getItem, since a missing key returns
        // null here.
        fragments.get(0).setInterval(interval);
        fragments.get(1).setInterval(interval);
    }
}
