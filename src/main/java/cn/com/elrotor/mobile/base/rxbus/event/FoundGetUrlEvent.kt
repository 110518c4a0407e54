package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 发现直播，点赞中的url
 */
class FoundGetUrlEvent {
}
