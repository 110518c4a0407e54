/*
 * Empty marker event with no fields, so only its type carries information.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class DisNewColumnEvent {
}
