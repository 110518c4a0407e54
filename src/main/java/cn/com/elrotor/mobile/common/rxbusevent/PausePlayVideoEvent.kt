package cn.com.elrotor.mobile.common.rxbusevent

/** Audio started: playing videos pause. */
class PausePlayVideoEvent
