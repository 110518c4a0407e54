/*
 * Callback pair for previous and next switching; VideoView supplies empty implementations of both.
 */
package cn.com.elrotor.mobile.video.listener;

public interface OnClickVideoSwitchListener {
    void onSwitchPrevious();
    void onSwitchNext();
}
