/*
 * Event carrying an integer share status, stored as given to the constructor.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

//分享事件回调
public class ShareResultEvent {
    public int status = 0;

    public ShareResultEvent(int status){
        this.status = status;
    }
}
