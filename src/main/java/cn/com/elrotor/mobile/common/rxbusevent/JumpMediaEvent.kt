package cn.com.elrotor.mobile.common.rxbusevent

/** Jumps to the media tab at the given page index. */
class JumpMediaEvent(var index: Int = 0)
