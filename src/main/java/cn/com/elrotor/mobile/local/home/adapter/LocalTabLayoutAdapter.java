/*
 * Adapts a channel list to ViewPager pages, one NewsListFragment per channel, and keeps weak
 * references to live pages by position for getPage. setData swaps the list, and because
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged recreates every page from the new
 * list. instantiateItem records each fragment the base class returns, and destroyItem updates that
 * map before the base class removes the page.
 */
package cn.com.elrotor.mobile.local.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.collection.SparseArrayCompat;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.local.api.beans.LocalChannelsBean;
import cn.com.elrotor.mobile.xhnnews.newslist.NewsListFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class LocalTabLayoutAdapter extends FragmentStatePagerAdapter {
    /**
     * Weak references keyed by position, so this map alone does not keep removed page fragments
     * reachable.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> pageRefs;
    private List<LocalChannelsBean.Channel> channels;

    public LocalTabLayoutAdapter(FragmentManager fm, List<LocalChannelsBean.Channel> channels) {
        super(fm);
        this.channels = channels;
        // channels must be non-null; its size is only the initial capacity of the map.
        this.pageRefs=new SparseArrayCompat<>(channels.size());
    }

    /**
     * Returns the index of the first channel with an equal class id, or -1 for a null or empty
     * classId or no match.
     */
    public int getPositionByClassId(String classId) {
        if(!TextUtils.isEmpty(classId)){
           for(LocalChannelsBean.Channel channel:channels){
               if(classId.equals(channel.classid)){
                   return channels.indexOf(channel);
               }
           }
        }
        return -1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment newFragment = null;
        if (channels != null && channels.size() > 0) {
            LocalChannelsBean.Channel channel = channels.get(position);
            // Concatenating "" turns classid into its string form.
            newFragment = NewsListFragment.newInstanceLocal(channel.title, channel.classid + "",channel.lbo);


        }
        return newFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pageRefs.f(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getPage(int position){
        WeakReference<Fragment> fragment = pageRefs.c(position);
        // Returns null when no reference is stored or the fragment has been collected.
        return fragment!=null?fragment.get():null;
    }
    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).title;
    }

    @Override
    public float getPageWidth(int position) {


        return super.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj= super.instantiateItem(container, position);
        if(obj instanceof Fragment){
            // Only Fragment results are recorded; the reference replaces any earlier one for this
            // position.
            pageRefs.c(position,new WeakReference<Fragment>((Fragment) obj));
        }
        return obj;
    }

    public void setData(List<LocalChannelsBean.Channel> channels) {
        this.channels = channels;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page counts as removed on notifyDataSetChanged, so pages always follow
        // the current list.
        return POSITION_NONE;
    }
}
