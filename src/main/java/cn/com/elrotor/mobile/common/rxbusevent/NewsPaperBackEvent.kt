package cn.com.elrotor.mobile.common.rxbusevent

/** Leaves the newspaper page. */
class NewsPaperBackEvent
