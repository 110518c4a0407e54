package cn.com.elrotor.mobile.common.rxbusevent

/** Jumps to the news channel with this class id. */
class JumpNewsChannelEvent(var classId: String)
