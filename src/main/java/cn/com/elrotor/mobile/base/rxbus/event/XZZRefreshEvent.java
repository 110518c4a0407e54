/*
 * Empty marker event; only its type signals anything to receivers.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class XZZRefreshEvent {
}
