/*
 * Pager adapter that builds one page per SubColumn, each a fragment from
 * CommonClassFinder.getNewsFragment. Each page gets a bundle with the column's class id, name, the
 * shared tab tag and its position. Every page that instantiateItem returns is recorded as a weak
 * reference under its position, so getPage can hand back the live fragment; VideoFragment uses
 * this to forward visibility hints.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.videos;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.collection.SparseArrayCompat;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.util.CommonClassFinder;
import cn.com.elrotor.mobile.common.beans.subcolumn.SubColumn;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VideoTabLayoutAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by page position. The weak references let the fragments be collected once the state
     * adapter lets go of them.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> pageRefs;
    /**
     * Holds the list passed in. VideoFragment swaps in a new list on reload rather than changing
     * this one.
     */
    private final ArrayList<SubColumn> subColumns;
    private final Context context;
    private final String tabTag;

    public VideoTabLayoutAdapter(Context context, FragmentManager fm, ArrayList<SubColumn> subColumns, String InfoTabTag) {
        super(fm);
        this.subColumns = subColumns;
        this.pageRefs = new SparseArrayCompat(subColumns.size());
        this.tabTag = InfoTabTag;
        this.context = context;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The position's record in pageRefs is handled before the superclass destroys the page.
        this.pageRefs.f(position);
        super.destroyItem(container, position, object);
    }

    public int getCount() {
        return this.subColumns.size();
    }

    /**
     * Returns null when the list is empty or when getNewsFragment gives null. The class id is
     * turned into a string by concatenation, so an id of 12 becomes "12".
     */
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (this.subColumns != null && this.subColumns.size() > 0) {
            Bundle bundle = new Bundle();
            SubColumn subColumn = (SubColumn) this.subColumns.get(position);
            bundle.putString("classId", subColumn.getClass_id() + "");
            bundle.putString("title", subColumn.getClass_name());
            bundle.putString("tabTag", this.tabTag);
            bundle.putInt("position", position);
            fragment = CommonClassFinder.getNewsFragment(this.context);
            if (fragment != null)
                fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Returns null when the lookup gives no reference or the fragment has already been collected.
     */
    public Fragment getPage(int index) {
        WeakReference weakReference = this.pageRefs.c(index);
        return weakReference != null ? (Fragment) weakReference.get() : null;
    }

    public CharSequence getPageTitle(int position) {
        return this.subColumns.get(position).getClass_name();
    }

    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Records whatever fragment the superclass returns for this position, whether newly
        // created or restored, so getPage reflects the page actually shown.
        Object object = super.instantiateItem(container, position);
        if (object instanceof Fragment) {
            this.pageRefs.c(position, new WeakReference((Fragment) object));
        }
        return object;
    }
}
