package cn.com.elrotor.mobile.common.rxbusevent

/** A comment was added to the witness item with this id. */
class WitnessAddCommentEvent(val id: String)
