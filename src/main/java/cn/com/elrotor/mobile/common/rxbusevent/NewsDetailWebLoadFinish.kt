package cn.com.elrotor.mobile.common.rxbusevent

/** The web body of an article finished loading. */
class NewsDetailWebLoadFinish(val type: Int = 0)
