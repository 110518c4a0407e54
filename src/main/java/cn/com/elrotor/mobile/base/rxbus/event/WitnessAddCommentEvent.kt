package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 添加话题成功，返回见证页面刷新话题列表
 */
class WitnessAddCommentEvent(val witnessId:String) {
}
