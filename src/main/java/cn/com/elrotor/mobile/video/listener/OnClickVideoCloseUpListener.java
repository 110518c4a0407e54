/*
 * Callback with one no-argument method, onCloseUpClick, for a click action.
 */
package cn.com.elrotor.mobile.video.listener;

public interface OnClickVideoCloseUpListener {
    void onCloseUpClick();
}
