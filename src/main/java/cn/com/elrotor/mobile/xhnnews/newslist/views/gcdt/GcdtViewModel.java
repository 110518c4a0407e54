/*
 * Holds the items shown by GcdtView's marquee; the list starts empty rather than null.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.gcdt;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import java.util.ArrayList;

public class GcdtViewModel extends BaseViewModel {
    public ArrayList<GcdtItemViewModel> items = new ArrayList<>();
}
