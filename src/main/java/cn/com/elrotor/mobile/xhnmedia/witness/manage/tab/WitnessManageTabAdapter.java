/*
 * Feeds a ViewPager with fragments built from a FragmentPagerItems list, which also supplies the
 * page count and titles. Because the state adapter creates and discards fragments as pages move,
 * it keeps a weak reference to each live fragment by position. instantiateItem records the
 * fragment once the base class has created or restored it, and destroyItem drops that record.
 * getPage then returns the fragment at a position, or null if that page was never instantiated,
 * has been destroyed, or has been garbage collected.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.manage.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.collection.SparseArrayCompat;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.lang.ref.WeakReference;

/**
 * Pager分页适配器 <br/>
 *
 */
public class WitnessManageTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by page position. The references are weak, so this map never keeps a fragment alive
     * after the pager has released it.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> fragmentRefs;
    private final FragmentPagerItems pagerItems;

    public WitnessManageTabAdapter(final FragmentManager fm,
                                         final FragmentPagerItems pagerItems) {
        super(fm);
        this.pagerItems = pagerItems;
        fragmentRefs = new SparseArrayCompat<WeakReference<Fragment>>(
                pagerItems.size());
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position,
                            final Object object) {
        // The record is removed first, so getPage returns null for this position as soon as the
        // pager destroys the page.
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pagerItems.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // Builds a new fragment from the item's class and arguments on each call. The base adapter
        // calls this only when it holds no fragment for the position, and then applies any saved
        // state to the result.
        return getPagerItem(position).instantiate(pagerItems.getContext(), position);
    }

    public Fragment getPage(final int position) {
        final WeakReference<Fragment> ref = fragmentRefs.get(position);
        return ref != null ? ref.get() : null;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(final int position) {
        // Returns the base value, so each page fills the whole pager width.
        return super.getPageWidth(position);
    }

    protected FragmentPagerItem getPagerItem(final int position) {
        return pagerItems.get(position);
    }

    @Override
    public Object instantiateItem(final ViewGroup container,
                                  final int position) {
        final Object item = super.instantiateItem(container, position);
        // The base result is cast only after this check; any other object is returned without
        // being recorded.
        if (item instanceof Fragment) {
            fragmentRefs.put(position, new WeakReference<Fragment>(
                    (Fragment) item));
        }
        return item;
    }

}
