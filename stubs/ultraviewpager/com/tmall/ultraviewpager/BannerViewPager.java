// Stand-in for the app's UltraViewPager fork (com.tmall.ultraviewpager on AndroidX, with BannerViewPager; the served 1.0.7.8 is built on the support library, lacks these members and makes its own inner pager), not served here: only the members this app calls
package com.tmall.ultraviewpager;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager inside an UltraViewPager. While the banner is scrolled out of sight (setBannerHide),
 * the automatic page turns stop, so a list holding the banner is not pulled back to it.
 */
public class BannerViewPager extends ViewPager {

    private boolean bannerHide;

    public BannerViewPager(Context context) {
        super(context);
    }

    public void setBannerHide(boolean bannerHide) {
        this.bannerHide = bannerHide;
    }

    boolean isBannerHide() {
        return bannerHide;
    }
}
