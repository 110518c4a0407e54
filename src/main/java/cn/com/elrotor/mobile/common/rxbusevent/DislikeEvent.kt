package cn.com.elrotor.mobile.common.rxbusevent

/** The user marked an item (by id) as not interesting. */
class DislikeEvent(val id: String?)
