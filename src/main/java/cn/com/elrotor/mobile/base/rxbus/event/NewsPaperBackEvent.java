/*
 * Fieldless marker event whose meaning comes only from its type.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class NewsPaperBackEvent {
}
