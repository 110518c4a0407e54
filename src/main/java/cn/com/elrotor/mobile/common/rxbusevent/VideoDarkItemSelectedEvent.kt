package cn.com.elrotor.mobile.common.rxbusevent

/** The dark (video) page of the media tab is selected or not. */
class VideoDarkItemSelectedEvent(val selected: Boolean)
