/*
 * Event object with no fields; its type alone carries the signal.
 */
package cn.com.elrotor.mobile.soundlibrary.event;

/**加载更多
 */
public class MediaLoadMoreEvent {

    public MediaLoadMoreEvent() {
        super();
    }
}
