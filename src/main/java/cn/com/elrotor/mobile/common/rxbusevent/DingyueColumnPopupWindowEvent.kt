package cn.com.elrotor.mobile.common.rxbusevent

/** Offers to subscribe the column of the article being read. */
class DingyueColumnPopupWindowEvent(val channelId: String?, val channelName: String?)
