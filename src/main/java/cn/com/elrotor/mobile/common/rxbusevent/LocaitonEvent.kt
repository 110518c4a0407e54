package cn.com.elrotor.mobile.common.rxbusevent

/** The location was updated. */
class LocaitonEvent
