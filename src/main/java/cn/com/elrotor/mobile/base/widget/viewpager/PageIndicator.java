/*
 * Contract for a page indicator that listens to a ViewPager's page changes, is bound to a pager
 * with an optional starting page, passes events to one extra listener and takes a dot count.
 */
package cn.com.elrotor.mobile.base.widget.viewpager;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void notifyDataSetChanged();

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void setViewPager(ViewPager viewPager);

    public void setViewPager(ViewPager viewPager, int initialPosition);

    void setIndicatorCount(int count);

}
