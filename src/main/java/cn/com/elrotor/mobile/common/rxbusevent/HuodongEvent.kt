package cn.com.elrotor.mobile.common.rxbusevent

/** The activity (campaign) data changed. */
class HuodongEvent
