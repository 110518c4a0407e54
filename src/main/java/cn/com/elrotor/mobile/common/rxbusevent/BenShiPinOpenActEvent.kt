package cn.com.elrotor.mobile.common.rxbusevent

/** Opens the personal works page of the short-video section. */
class BenShiPinOpenActEvent
