package cn.com.elrotor.mobile.xhnnews.comment.bean;

import cn.com.elrotor.mobile.common.beans.comment.Comment;
import cn.com.elrotor.mobile.network.BaseBean;

import java.util.List;

/** One page of the replies to a comment (comment/reply), with the comment replied to. */
public class ReplyBean extends BaseBean {
    public Comment comment;
    public List<Comment> data;
    public int total;

    public ReplyBean(int statecode, int errorID, String message) {
        super(statecode, errorID, message);
    }
}
