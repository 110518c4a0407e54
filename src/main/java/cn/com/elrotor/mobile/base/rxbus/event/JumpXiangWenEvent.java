/*
 * Fieldless marker event, distinguished from the others purely by its type.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class JumpXiangWenEvent {
}
