package cn.com.elrotor.mobile.common.rxbusevent.message

/** The message count changed. */
class MessageRefreshEvent
