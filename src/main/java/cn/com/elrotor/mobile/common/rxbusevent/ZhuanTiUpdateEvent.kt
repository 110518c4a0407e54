package cn.com.elrotor.mobile.common.rxbusevent

/** The special-topic page reloads. */
class ZhuanTiUpdateEvent
