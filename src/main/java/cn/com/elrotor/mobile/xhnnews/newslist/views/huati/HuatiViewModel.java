package cn.com.elrotor.mobile.xhnnews.newslist.views.huati;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A topic-square item (IsAtlas 20): title and picture.
 */
public class HuatiViewModel extends BaseViewModel {
    public String title;
    public String pic;
}
