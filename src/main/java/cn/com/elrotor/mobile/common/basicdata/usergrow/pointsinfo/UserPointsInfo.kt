package cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.basicdata.usergrow.UserGrowRequest

/**
 * The signed-in user's points (v5/points/user); -1 until they are read. Each answer is posted as
 * a [PointsInfoUpdateEvent].
 */
class UserPointsInfo private constructor() {
    private var points = -1

    fun getPoints(): Int = points

    fun setPoints(points: Int) {
        this.points = points
        RxBus.getDefault().post(PointsInfoUpdateEvent(points))
    }

    fun refresh() {
        UserGrowRequest.get("v5/points/user") { data -> setPoints(data.get("points")?.asInt ?: 0) }
    }

    companion object {
        @JvmField
        val instance = UserPointsInfo()
    }
}
