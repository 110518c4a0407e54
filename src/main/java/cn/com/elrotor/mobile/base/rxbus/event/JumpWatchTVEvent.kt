package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 发现-直播，点击进入机构号，发现详情页，需要跳转到视听-电视
 */
class JumpWatchTVEvent {
}
