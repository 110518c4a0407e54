package cn.com.elrotor.mobile.common.rxbusevent

/** The hot-list data came back. */
class GcdtDataReturnEvent(val type: Int = 0)
