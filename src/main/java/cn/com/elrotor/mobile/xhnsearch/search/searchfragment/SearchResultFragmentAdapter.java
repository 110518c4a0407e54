/*
 * Supplies the pages of the search-result tabs and fans a query or a refresh out to all of them.
 * Each fragment is created once as a field, so a tab index keeps returning the same instance for
 * the adapter's life. Three tabs share the SearchFragment class and differ only by the search_type
 * argument set in the constructor, and the xiang wen tab exists only if a service for it can be
 * loaded. getCount picks how many tabs show from isMainApp and that service, while searchAll and
 * refreshAll cast each fragment to SearchInterface, so every page fragment has to implement it.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.common.services.search.SearchInterface;
import cn.com.elrotor.mobile.common.services.xiangwen.XiangWenService;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.activityfragment.ActivitySearchFragment;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.compositefragment.CompositeSearchFragment;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.othersearchfragment.SearchFragment;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.xhnhaofragment.XhnHaoSearchFragment;

public class SearchResultFragmentAdapter extends FragmentPagerAdapter {
    public Fragment compositeFragment = new CompositeSearchFragment();
    public Fragment videoFragment = new SearchFragment();
    public Fragment topicFragment = new SearchFragment();
    public Fragment editorFragment = new SearchFragment();

    public Fragment xhnHaoFragment = new XhnHaoSearchFragment();

    /**
     * Null unless the constructor gets a fragment from a loaded XiangWenService.
     */
    public Fragment xiangWenFragment ;
    public XiangWenService xiangWenService;
    public Fragment activityFragment = new ActivitySearchFragment();

    /**
     * Argument key under which each SearchFragment instance receives its result type.
     */
    public static final String SEARCH_TYPE_KEY = "search_type";

    public SearchResultFragmentAdapter(FragmentManager fm) {
        // With this behaviour only the tab on screen reaches the resumed state; the other pages
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        Bundle videoBundle = new Bundle();
        // Arguments are set here, before the pager ever adds these fragments.
        videoBundle.putString(SEARCH_TYPE_KEY, "video");
        videoFragment.setArguments(videoBundle);

        Bundle topicBundle = new Bundle();
        topicBundle.putString(SEARCH_TYPE_KEY, "topic");
        topicFragment.setArguments(topicBundle);

        Bundle editorBundle = new Bundle();
        editorBundle.putString(SEARCH_TYPE_KEY, "editor");
        editorFragment.setArguments(editorBundle);
        // The loader may find no implementation; the fragment then stays null and getCount reports
        // 6 tabs in the main app instead of 7.
        xiangWenService= VocServiceLoader.load(XiangWenService.class);
        if (xiangWenService!=null) {
            xiangWenFragment=xiangWenService.getSearchFragment();
        }



    }

    @Override
    public Fragment getItem(int i) {
        // Tab order is not field order: position 1 is topic and 2 is video. Positions 4 to 6 are
        // reached only in the main app, and position 6 only when xiangWenFragment is loaded.
        if (i == 0) {
            return compositeFragment;
        } else if (i == 1) {
            return topicFragment;
        } else if (i == 2) {
            return videoFragment;
        } else if (i == 3) {
            return editorFragment;
        }else if (i == 4) {
            return activityFragment;
        } else if (i == 5) {
            return xhnHaoFragment;
        } else if (i == 6) {
            return xiangWenFragment;
        }
        // Any index outside 0 to 6 gets no fragment.
        return null;
    }

    @Override
    public int getCount() {
        // The main app shows all 7 tabs, or 6 when no xiang wen tab is loaded; other apps show only
        // composite, topic, video and editor.
        if (ComposeBaseApplication.isMainApp){
            return xiangWenFragment != null ? 7 : 6;
        }else {
            return 4;
        }

    }

    /**
     * isCompositeSearch is a boxed Boolean, so passing null throws NullPointerException when it is
     * unboxed at the early return.
     */
    public void searchAll(String input, Boolean isCompositeSearch) {
        ((SearchInterface) compositeFragment).search(input);
        // Only the composite tab searches when this flag is set
        if (isCompositeSearch) return;
        ((SearchInterface) videoFragment).search(input);
        ((SearchInterface) topicFragment).search(input);
        ((SearchInterface) editorFragment).search(input);
        ((SearchInterface) activityFragment).search(input);
        // The xhnHao and xiang wen tabs are searched only in the main app, the only case in which
        // getCount exposes them.
        if (ComposeBaseApplication.isMainApp && xhnHaoFragment != null)
            ((SearchInterface) xhnHaoFragment).search(input);
        if (ComposeBaseApplication.isMainApp &&xiangWenFragment!=null) {
            ((SearchInterface) xiangWenFragment).search(input);
        }
        if (ComposeBaseApplication.isMainApp && activityFragment != null)
            ((SearchInterface) activityFragment).search(input);

    }

    /**
     * Unlike searchAll, there is no composite-only shortcut: the composite, video, topic and
     * editor tabs always reload.
     */
    public void refreshAll() {
        ((SearchInterface) compositeFragment).refresh();
        ((SearchInterface) videoFragment).refresh();
        ((SearchInterface) topicFragment).refresh();
        ((SearchInterface) editorFragment).refresh();
        if (ComposeBaseApplication.isMainApp && xhnHaoFragment != null)
            ((SearchInterface) xhnHaoFragment).refresh();
        if (ComposeBaseApplication.isMainApp && xiangWenFragment!=null)
            ((SearchInterface) xiangWenFragment).refresh();
        // Outside the main app the activity tab is not refreshed, although searchAll still sends
        // it the query.
        if (ComposeBaseApplication.isMainApp && activityFragment != null)
            ((SearchInterface) activityFragment).refresh();

    }
}
