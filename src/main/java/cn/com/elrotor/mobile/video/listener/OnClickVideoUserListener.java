/*
 * Callback with one no-argument method, onUserClick, for a click action.
 */
package cn.com.elrotor.mobile.video.listener;

public interface OnClickVideoUserListener {
    void onUserClick();
}
