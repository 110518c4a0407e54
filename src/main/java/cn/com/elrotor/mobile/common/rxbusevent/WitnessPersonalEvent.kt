package cn.com.elrotor.mobile.common.rxbusevent

/** A user posted in the witness section; their home page refreshes when isNeedRefresh. */
class WitnessPersonalEvent(var uid: String, var userName: String, var userHead: String, var isNeedRefresh: Boolean)
