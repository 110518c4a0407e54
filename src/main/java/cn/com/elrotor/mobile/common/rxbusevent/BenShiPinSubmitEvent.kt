package cn.com.elrotor.mobile.common.rxbusevent

/** Starts publishing a short video. */
class BenShiPinSubmitEvent
