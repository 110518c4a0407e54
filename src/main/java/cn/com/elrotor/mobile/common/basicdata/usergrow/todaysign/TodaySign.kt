package cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.basicdata.usergrow.UserGrowRequest

/**
 * Whether the signed-in user has signed in today (v5/points/sign); each answer is posted as a
 * [TodaySignUpdateEvent].
 */
class TodaySign private constructor() {
    var isSigned = false
        private set

    fun refresh() {
        UserGrowRequest.get("v5/points/sign") { data ->
            isSigned = data.get("signed")?.asInt == 1
            RxBus.getDefault().post(TodaySignUpdateEvent())
        }
    }

    companion object {
        @JvmField
        val instance = TodaySign()
    }
}
