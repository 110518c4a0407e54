package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 服务页，话题回复，直播回复跳转编辑页，然后编辑页发布按钮点击之后，发送此event，跳转服务页
 */
class JumpServiceEvent(var type: String) {
}
