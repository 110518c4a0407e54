/*
 * Marker event with no fields, so its type is the whole message.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class LongPicEvent {
}
