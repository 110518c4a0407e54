package cn.com.elrotor.mobile.common.rxbusevent

/** The witness list order changed: 0 is the first tab, 1 the second. */
class WitnessOrderRefreshEvent(val order: Int, val type: Int = 0)
