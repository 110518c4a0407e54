package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 个人中心，点击我的见证跳转后，退出跳转见证
 */
class JumpWitnessPersonal
