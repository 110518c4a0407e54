package cn.com.elrotor.mobile.common.rxbusevent

/** Selects the news page tab at this index. */
class NewsIndicatorChangeTab(val tab: Int)
