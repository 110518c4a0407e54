package cn.com.elrotor.mobile.common.rxbusevent

/** The banner picture of the complaint page. */
class XwUpdateComplaintImageEvent(val url: String)
