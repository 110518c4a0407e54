package cn.com.elrotor.mobile.xhnnews.newslist.views.gcdt;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * One line of the gcdt marquee: its title and where it opens.
 */
public class GcdtItemViewModel extends BaseViewModel {
    public String title;

    /** The marquee shows each item's toString(). */
    @Override
    public String toString() {
        return title;
    }
}
