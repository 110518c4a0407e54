/*
 * Marker event without fields; receivers can act only on its type.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class JumpToLocalEvent {
}
