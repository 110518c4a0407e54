package cn.com.elrotor.mobile.common.rxbusevent

/** A column was subscribed or unsubscribed. */
class DingyueChangeEvent(var classId: Int = 0)
