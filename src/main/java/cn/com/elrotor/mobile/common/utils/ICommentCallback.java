package cn.com.elrotor.mobile.common.utils;

/**
 * Hears the text a user sends from a comment input.
 */
public interface ICommentCallback {
    void onComment(String content);
}
