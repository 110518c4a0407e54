package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 服务页，在编辑页，当定位信息有变时，发送消息到服务页，进行刷新
 */
class JumpZhengWuEvent {
}
