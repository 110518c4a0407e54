/*
 * Callback with one method, onShareClick; VideoView implements it inline to open sharing.
 */
package cn.com.elrotor.mobile.video.listener;

public interface OnClickVideoShareListener {
    void onShareClick();
}
