package cn.com.elrotor.mobile.common.rxbusevent

/** The audio player was closed and released. */
class AudioCloseEvent
