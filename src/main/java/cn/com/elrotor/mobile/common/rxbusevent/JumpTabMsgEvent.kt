package cn.com.elrotor.mobile.common.rxbusevent

/** Jumps to the bottom tab with this id, at the given page index. */
class JumpTabMsgEvent(var tabId: String, var index: Int = 0)
