/*
 * Callback with one no-argument method, onFavoriteClick, for a click action.
 */
package cn.com.elrotor.mobile.video.listener;

public interface OnClickShoucangListener {
    void onFavoriteClick();
}
