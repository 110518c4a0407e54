package cn.com.elrotor.mobile.base.util;

/** Receives the comment the user wrote in a comment dialog. */
public interface ICommentCallback {
    void addComment(String content);
}
