// Stand-in for WrappingViewPager (xyz.santeri.wvp, JitPack), not served here: only the members this app calls
package xyz.santeri.wvp;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/** Tells its WrappingViewPager which page is shown, so the pager takes that page's height. */
public abstract class WrappingFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private int currentPosition = -1;

    public WrappingFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != currentPosition && container instanceof WrappingViewPager) {
            Fragment fragment = (Fragment) object;
            if (fragment.getView() != null) {
                currentPosition = position;
                ((WrappingViewPager) container).onPageChanged(fragment.getView());
            }
        }
    }
}
