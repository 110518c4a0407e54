package cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.view;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** One hot comment: the article it belongs to (id, url, title) and the comment (id, likes, text, author). */
public class HotCommentViewModel extends BaseViewModel {
    public String newsId;
    public String url;
    public String title;
    public String commentId;
    public int upvote;
    public String content;
    public String userId;
    public String userName;
    public String avatar;
}
