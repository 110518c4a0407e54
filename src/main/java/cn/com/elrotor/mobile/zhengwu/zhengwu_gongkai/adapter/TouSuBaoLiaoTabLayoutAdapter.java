/*
 * Feeds a tabbed pager with one TouSuFragment per WZType and uses each type's title as the tab
 * label. Each fragment receives its type id and its tab position as arguments.
 * FragmentStatePagerAdapter may destroy and recreate pages, so the adapter keeps weak references,
 * keyed by position, to the fragments currently instantiated. instantiateItem records them,
 * destroyItem drops them, and getPage looks them up, returning null for pages that are not alive
 * or have been collected.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_gongkai.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.collection.SparseArrayCompat;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.zhengwu.db.table.WZType;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment.TouSuFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 留言tab
 *
 */
public class TouSuBaoLiaoTabLayoutAdapter extends FragmentStatePagerAdapter {
    /**
     * The constructor calls size() on this list, so it cannot be null. Its order decides which
     * type sits at each tab position.
     */
    private final ArrayList<WZType> items;
    private Context context;
    //持有已创建Fragment的弱引用
     private final SparseArrayCompat<WeakReference<Fragment>> fragments;

    public TouSuBaoLiaoTabLayoutAdapter(FragmentManager fm, Context context, ArrayList<WZType> items) {
        super(fm);
        this.context = context;
        this.items = items;
         // The size is only an initial capacity. Entries are added as pages are instantiated.
         this.fragments = new SparseArrayCompat<>(items.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
         // The entry is removed before the superclass tears the page down, so getPage stops
         // returning that fragment.
         fragments.remove(position);
        super.destroyItem(container, position, object);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A new fragment is built on every call. With an empty list this returns null, but
        // getCount is then 0, so no position exists to request.
        if (items != null && items.size()>0){
            fragment = new TouSuFragment();
            Bundle bundle = new Bundle();
            //留言类型id
            bundle.putInt("type_id",items.get(position).getId());
            bundle.putInt("position",position);
            fragment.setArguments(bundle);
            
        }
        return fragment;
    }

    public Fragment getPage(int position) {
        // There is no entry for positions never instantiated or already destroyed. A present entry
        // can still yield null once the fragment has been collected.
        final WeakReference<Fragment> weakReference = fragments.get(position);
        return weakReference != null ? weakReference.get() : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return  items.get(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Object object = super.instantiateItem(container, position);
        if (object instanceof Fragment) {
            // The superclass can return a fragment restored from saved state instead of one from
            // getItem, so the reference is taken from its result.
            fragments.put(position, new WeakReference<>((Fragment) object));
        }
        return object;
    }
}
