package cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo

/** The signed-in user's points were read again ([UserPointsInfo]). */
class PointsInfoUpdateEvent(val points: Int)
