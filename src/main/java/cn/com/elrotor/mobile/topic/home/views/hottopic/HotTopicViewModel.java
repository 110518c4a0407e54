package cn.com.elrotor.mobile.topic.home.views.hottopic;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** One hot topic of the topic home's carousel: its picture, title, introduction, id and page url. */
public class HotTopicViewModel extends BaseViewModel {
    public String pic;
    public String title;
    public String introduction;
    public String id;
    public String url;
}
