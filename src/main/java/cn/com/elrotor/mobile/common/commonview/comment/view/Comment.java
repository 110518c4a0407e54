package cn.com.elrotor.mobile.common.commonview.comment.view;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/** One comment of a comment list, as the list shows it. isguest is 1 for a guest's comment. */
public class Comment extends BaseViewModel {
    public String ID = "";
    public String NewsID = "";
    public String UserID = "";
    public String UserName = "";
    public String avatar = "";
    public int isguest;
    public String Content = "";
    public long AddTime;
    public int upvote;
    public String location = "";
    public int reply_num;
}
