/*
 * Callback with one no-argument method, onContentClick, for a click action.
 */
package cn.com.elrotor.mobile.video.listener;

public interface OnClickVideoContentListener {
    void onContentClick();
}
