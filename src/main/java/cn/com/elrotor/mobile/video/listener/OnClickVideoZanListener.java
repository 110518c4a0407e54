/*
 * Callback with one no-argument method, onZanClick, for a click action.
 */
package cn.com.elrotor.mobile.video.listener;

public interface OnClickVideoZanListener {
    void onZanClick();
}
