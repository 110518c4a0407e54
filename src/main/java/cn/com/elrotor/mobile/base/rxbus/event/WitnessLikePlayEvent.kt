package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 见证，在视频播放页，视频出错之后，进行广播，视频列表要刷新
 */
class WitnessLikePlayEvent {
}
