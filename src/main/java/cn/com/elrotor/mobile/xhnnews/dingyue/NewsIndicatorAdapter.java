/*
 * Supplies one pager page per column in the list passed in, titled by that column's title. getItem
 * builds a dedicated fragment for four specific classid values, but only when the app_type string
 * resource equals "0". Those fragments get position and tabTag as arguments, and two of them also
 * get a goTop flag. Every other column becomes a NewsListFragment built from its title, classid
 * and lbo. instantiateItem and destroyItem keep a position-to-fragment map, so getPage can hand
 * back the live fragment for a page.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.collection.SparseArrayCompat;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.NewsListFragment;
import cn.com.elrotor.mobile.xhnnews.xhnh.XHNHFragment;
import cn.com.elrotor.mobile.xhnnews.xiangwen.XiangWenMainFragment;
import cn.com.elrotor.mobile.xhnnews.xiangying.ui.XiangYingFragment;
import cn.com.elrotor.mobile.xhnnews.xiangzheng.XiangzhengFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 新闻页面的tab适配器
 */
public class NewsIndicatorAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Dingyue_list> dingyueList;
    /**
     * Filled in instantiateItem and cleared in destroyItem; the weak references do not keep a
     * fragment alive after the pager releases it.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> pageFragments;
    private Context context;
    /**
     * Only reaches the dedicated fragments through their arguments; NewsListFragment is built
     * without it.
     */
    private final String tabTag;

    public NewsIndicatorAdapter(Context context, FragmentManager fm, ArrayList<Dingyue_list> dingyueList, String tabTag) {
        super(fm);
        this.context = context;
        this.dingyueList = dingyueList;
        // size() is called here, so dingyueList must be non-null when the adapter is built; its
        // size is only the map's initial capacity.
        pageFragments = new SparseArrayCompat<>(dingyueList.size());
        this.tabTag = tabTag;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dingyueList.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return dingyueList.size();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // With an empty list no fragment is built and null is returned.
        if (dingyueList != null && dingyueList.size() > 0) {
            Bundle args = new Bundle();
            int classid = dingyueList.get(position).getClassid();
            // Each dedicated branch also requires app_type "0"; with any other value every classid
            // falls through to the generic list page.
            if (classid == 2638 && context.getString(R.string.app_type).equals("0")) {
                fragment = new XiangWenMainFragment();
            } else if (classid == 2736 && context.getString(R.string.app_type).equals("0")) {
                fragment = new XiangYingFragment();
            } else if (classid == 2637 && context.getString(R.string.app_type).equals("0")) {
                fragment = new XiangzhengFragment();
                // goTop is set only for this fragment and XHNHFragment.
                args.putBoolean("goTop", true);
            } else if (classid == 3 && context.getString(R.string.app_type).equals("0")) {
                fragment = new XHNHFragment();
                args.putBoolean("goTop", true);
            } else {
                Dingyue_list item = dingyueList.get(position);
                // Returns at once, so the position and tabTag arguments below are never added to
                // the generic list page.
                return NewsListFragment.newInstance(item.getTitle(), String.valueOf(item.getClassid()),
                        item.getLbo(), 0, "", false, false, 0,
                        true, "", "");
            }

            args.putInt("position", position);
            args.putString("tabTag", tabTag);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            // super.instantiateItem either returns the fragment already attached for this position
            // or builds one through getItem; either way the entry for this position is
            // overwritten.
            pageFragments.put(position, new WeakReference<>(fragment));

        }
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the page is destroyed, so getPage returns null for it from then on.
        pageFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getPage(int position) {
        WeakReference<Fragment> wr = pageFragments.get(position);
        // Null means the page was never instantiated or has been destroyed; wr.get() can still
        // return null once the fragment is collected.
        if (wr == null) {
            return null;
        }
        return wr.get();
    }
}
