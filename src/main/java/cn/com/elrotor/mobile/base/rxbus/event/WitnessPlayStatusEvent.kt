package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 见证视频列表， 如果离开winesslistplayer，根据是否在后台播放，调用见证listplayer的播放和暂停方法。
 */
class WitnessPlayStatusEvent(var status: Boolean)
