/*
 * Callback pair told whether a watched view scrolled up or down.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.views.fab;

public interface ScrollDirectionListener {
    void onScrollUp();

    void onScrollDown();
}
