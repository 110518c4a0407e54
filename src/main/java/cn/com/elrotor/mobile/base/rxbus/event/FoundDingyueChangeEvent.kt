/*
 * Holds one mutable classId field, which stays 0 until a sender sets it.
 */
package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 发现栏目，订阅或退订变动通知
 */
class FoundDingyueChangeEvent {
    var classId = 0
}
