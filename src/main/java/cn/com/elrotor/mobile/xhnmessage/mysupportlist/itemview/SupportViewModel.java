package cn.com.elrotor.mobile.xhnmessage.mysupportlist.itemview;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * One row of the list of liked articles: the article it opens.
 */
public class SupportViewModel extends BaseViewModel {
    public String newsId;
    public String url;
    public String title;
    public String createTime;
}
