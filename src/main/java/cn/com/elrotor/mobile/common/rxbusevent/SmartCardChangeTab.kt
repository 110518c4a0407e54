package cn.com.elrotor.mobile.common.rxbusevent

/** Opens the news tab page of this smart card id; handled marks a replayed event. */
class SmartCardChangeTab(val id: String, val handled: Boolean = false)
