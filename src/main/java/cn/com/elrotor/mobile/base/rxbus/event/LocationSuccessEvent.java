/*
 * Empty marker event; it carries no data beyond its own type.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class LocationSuccessEvent {
}
