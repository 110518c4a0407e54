/*
 * Event holding one scroll flag, set by the constructor and changeable later through setScroll;
 * isScroll() returns its current value.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

/*
 * Des: webview 不能滚动
 */

public class WebNoScrollEvent {

    boolean isScroll;

    public WebNoScrollEvent(boolean isScroll){
        this.isScroll = isScroll;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
