package cn.com.elrotor.mobile.xhnnews.comment.bean;

import cn.com.elrotor.mobile.common.beans.comment.Comment;
import cn.com.elrotor.mobile.network.BaseBean;

import java.util.List;

/** One page of the signed-in user's comments (comment/my), each with the title of its article. */
public class MyCommentBean extends BaseBean {
    public List<Comment> data;
    public int total;

    public MyCommentBean(int statecode, int errorID, String message) {
        super(statecode, errorID, message);
    }
}
