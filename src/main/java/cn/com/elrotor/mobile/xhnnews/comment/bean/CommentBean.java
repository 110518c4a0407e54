package cn.com.elrotor.mobile.xhnnews.comment.bean;

import cn.com.elrotor.mobile.common.beans.comment.Comment;
import cn.com.elrotor.mobile.network.BaseBean;

import java.util.List;

/** One page of an article's comments (comment/{newsid}), newest first, with their total. */
public class CommentBean extends BaseBean {
    public List<Comment> data;
    public int total;

    public CommentBean(int statecode, int errorID, String message) {
        super(statecode, errorID, message);
    }
}
