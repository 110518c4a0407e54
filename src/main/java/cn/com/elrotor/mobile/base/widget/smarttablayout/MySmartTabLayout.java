/*
 * Sets each tab's title typeface whenever a page is selected: bold for the selected tab and normal
 * for the rest. setViewPager adds a page listener to the pager and styles the current page at
 * once. The tab count comes from asking for tabs until one is missing, and each title is the first
 * TextView found depth-first in its tab. The enable flag is read on every update, so turning it
 * off stops later restyling but leaves styles already set.
 */
package cn.com.elrotor.mobile.base.widget.smarttablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The app's tab strip: the title of the selected tab is bold and the others normal, unless the
 * page turns that off with {@link #setChangeTitleStyleEnable}.
 */
public class MySmartTabLayout extends SmartTabLayout {
    private boolean changeTitleStyleEnable = true;

    public MySmartTabLayout(Context context) {
        super(context);
    }

    public MySmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChangeTitleStyleEnable(boolean enable) {
        changeTitleStyleEnable = enable;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Styling comes after the parent call, which creates the tab views from the pager's
        // adapter.
        super.setViewPager(viewPager);
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitleStyle(position);
            }
        });
        // Styles the page already showing, because the listener fires only on later selections.
        updateTitleStyle(viewPager.getCurrentItem());
    }

    private void updateTitleStyle(int selected) {
        if (!changeTitleStyleEnable || getAdapterCount() == 0) {
            return;
        }
        for (int i = 0; i < getAdapterCount(); i++) {
            TextView title = findTitle(getTabAt(i));
            if (title != null) {
                // Typeface.DEFAULT with a style replaces any other font face the title had.
                title.setTypeface(Typeface.DEFAULT, i == selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    private int getAdapterCount() {
        int count = 0;
        // Counts up from 0 until getTabAt returns null; for example, tabs 0 to 3 give 4.
        while (getTabAt(count) != null) {
            count++;
        }
        return count;
    }

    private static TextView findTitle(View tab) {
        if (tab instanceof TextView) {
            return (TextView) tab;
        }
        if (tab instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) tab;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first: the first TextView in child order wins, even when deeper than a
                // later sibling.
                TextView found = findTitle(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
