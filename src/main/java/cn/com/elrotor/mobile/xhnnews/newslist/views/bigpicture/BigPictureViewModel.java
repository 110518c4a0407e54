/*
 * Holds the display fields of a big-picture list item, which the layout reads through data
 * binding.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.bigpicture;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

public class BigPictureViewModel extends BaseViewModel {
    public boolean isTop;
    public String pic;
    public String title;
    public boolean isSpecial;

    /**
     * 底部 视图展示模型
     */
    public CommonBottomViewModel bottomViewModel;
}
