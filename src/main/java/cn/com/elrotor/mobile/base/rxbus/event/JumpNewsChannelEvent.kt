package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 发现首页-发现广播中“更多频道”点击跳转新闻频道
 */
class JumpNewsChannelEvent(var classId: String)
