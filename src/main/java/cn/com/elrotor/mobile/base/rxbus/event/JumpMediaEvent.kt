package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 用于跳转视听中的Tab
 */
class JumpMediaEvent(var tabIndex: Int)
