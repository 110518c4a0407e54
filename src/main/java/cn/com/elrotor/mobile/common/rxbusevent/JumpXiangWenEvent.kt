package cn.com.elrotor.mobile.common.rxbusevent

/** Selects the XiangWen column of the news page. */
class JumpXiangWenEvent
