package cn.com.elrotor.mobile.common.rxbusevent

/** Shows the recommended-columns prompt. */
class ShowNewColumnEvent
