/*
 * Supplies a one-page fragment pager for a topic detail screen: getCount fixes the page count at
 * one, getPageTitle returns the same label for every position, and getItem builds that page from a
 * news list fragment supplied by the news service. The fragment receives the topic's id and url
 * through its arguments bundle. Both services are looked up once in the constructor, so getItem
 * relies on that lookup having produced a news service.
 */
package cn.com.elrotor.mobile.topic.detail.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.common.services.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService;

public class TopicDetailAdapter extends FragmentStatePagerAdapter {
    public String url, newsId;
    public int mode;
    public INewsListFragmentService newsListFragmentService;
    public INewsService newsService;

    /**
     * Callers must pass newsId before url, which is the reverse of the order in the field
     * declaration.
     */
    public TopicDetailAdapter(FragmentManager fm, String newsId, String url, int mode) {
        super(fm);
        newsListFragmentService = VocServiceLoader.load(INewsListFragmentService.class);
        newsService = VocServiceLoader.load(INewsService.class);
        this.url = url;
        this.newsId = newsId;
        this.mode = mode;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // Only position 0 builds a fragment. Any other position, or a null newsService, leaves
        // fragment null, and getItem returns null.
        switch (position) {
            case 0:
                if (newsService != null) {
                    fragment = newsService.getNewsListFragment();
                    bundle.putBoolean("isTopic", true);
                    bundle.putString("news_id", newsId);
                    bundle.putString("url", url);
                    bundle.putBoolean("isAddDefaultPadding", true);//是否设置间距
                    fragment.setArguments(bundle);
                }
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "互动";
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return 1;
    }
}
