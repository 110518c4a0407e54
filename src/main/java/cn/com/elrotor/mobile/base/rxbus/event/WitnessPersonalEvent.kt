package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 见证模块个人主页用户发布话题直播之后发送事件
 */
class WitnessPersonalEvent (var uid:String,var userName:String,var userHead:String,var isNeedRefresh:Boolean){
}
