/*
 * Fills the message pager from a FragmentPagerItems list: each position's title and fragment come
 * from the matching item, and fragments are built with the list's context. Besides the base
 * FragmentPagerAdapter behavior, it tracks live fragments per position with weak references.
 * instantiateItem fills these entries and destroyItem clears them, so getPage can return the
 * current fragment without keeping it alive.
 */
package cn.com.elrotor.mobile.xhnmessage.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.collection.SparseArrayCompat;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.lang.ref.WeakReference;

public class MessagePagerAdapter extends FragmentPagerAdapter {
    private final FragmentPagerItems pagerItems;
    private final SparseArrayCompat<WeakReference<Fragment>> fragmentRefs;

    public MessagePagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pagerItems = pages;
        fragmentRefs = new SparseArrayCompat<>(pages.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pagerItems.size();
    }

    @Override
    public Fragment getItem(int position) {
                // The base adapter calls this only when the fragment manager has no fragment for
                // this position yet. The position is passed to instantiate along with the context.
                return getPagerItem(position).instantiate(pagerItems.getContext(), position);
    }

    public Fragment getPage(int position) {
        final WeakReference<Fragment> ref = fragmentRefs.get(position);
        // Returns null when the page was never created, was destroyed, or its fragment was
        // garbage-collected.
        return ref != null ? ref.get() : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
                return super.getPageWidth(position);
    }

    protected FragmentPagerItem getPagerItem(int position) {
        return pagerItems.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragmentRefs.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }
}
