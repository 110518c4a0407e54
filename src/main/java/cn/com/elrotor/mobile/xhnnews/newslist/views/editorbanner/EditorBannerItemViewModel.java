/*
 * Holds one banner page as seven public string fields with no logic; commentCount is kept as text,
 * not a number.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.editorbanner;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * One page of the editors' banner.
 */
public class EditorBannerItemViewModel extends BaseViewModel {
    public String title;
    public String imageUrl;
    public String newsId;
    public String classCn;
    public String tag;
    public String location;
    public String commentCount;
}
