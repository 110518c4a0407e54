package cn.com.elrotor.mobile.common.rxbusevent

/** Hides the recommended-columns prompt. */
class DisNewColumnEvent(val type: Int = 0)
