package cn.com.elrotor.mobile.common.rxbusevent

/** Jumps to the service tab; index is the page inside it, as text. */
class JumpServiceEvent(var index: String?)
