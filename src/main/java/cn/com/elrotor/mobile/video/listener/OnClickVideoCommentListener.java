/*
 * Callback with one no-argument method, onCommentClick, for a click action.
 */
package cn.com.elrotor.mobile.video.listener;

public interface OnClickVideoCommentListener {
    void onCommentClick();
}
