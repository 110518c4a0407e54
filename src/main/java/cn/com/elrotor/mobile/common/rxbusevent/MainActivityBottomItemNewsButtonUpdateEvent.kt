package cn.com.elrotor.mobile.common.rxbusevent

/** Updates the news button of the bottom bar; tag names the page that sent it. */
class MainActivityBottomItemNewsButtonUpdateEvent(val showRefresh: Boolean, val refreshing: Boolean, val tag: String)
