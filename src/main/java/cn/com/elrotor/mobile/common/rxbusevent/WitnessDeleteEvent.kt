package cn.com.elrotor.mobile.common.rxbusevent

/** A witness item was deleted. */
class WitnessDeleteEvent(val type: Int = 0)
