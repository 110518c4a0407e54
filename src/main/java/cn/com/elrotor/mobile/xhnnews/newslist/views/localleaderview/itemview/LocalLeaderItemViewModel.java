/*
 * Holds the display strings for one local-leader entry as public fields, which the layout binding
 * reads through LocalLeaderItemView; the adapter picks its row type by checking for this class.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview.itemview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

public class LocalLeaderItemViewModel extends BaseViewModel {
    public String imageUrl;
    public String title;
    public String subtitle;

    public String source;
    public String time;
    public String className;
    public String commentNumber;
    public String tag;
    public String readNumber;
}
