package cn.com.elrotor.mobile.xhnnews.newslist.views.editorview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.editorbanner.EditorBannerViewModel;

/**
 * The editors' row of a column: the column id and its banner pages.
 */
public class EditorViewModel extends BaseViewModel {
    public String columnId;
    public EditorBannerViewModel bannerModel = new EditorBannerViewModel();
}
