/*
 * Callback with one no-argument method, onBackClick, for a click action.
 */
package cn.com.elrotor.mobile.video.listener;

public interface OnClickVideoBackListener {
    void onBackClick();
}
