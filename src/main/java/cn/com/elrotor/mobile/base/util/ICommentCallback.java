package cn.com.elrotor.mobile.base.util;

/** Receives the comment the user wrote in a comment dialog, and hears when the dialog closes. */
public interface ICommentCallback {
    void addComment(String content);

    default void dismiss() {
    }
}
