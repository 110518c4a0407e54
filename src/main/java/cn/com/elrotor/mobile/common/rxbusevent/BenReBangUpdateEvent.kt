package cn.com.elrotor.mobile.common.rxbusevent

/** The hot list finished loading. */
class BenReBangUpdateEvent
