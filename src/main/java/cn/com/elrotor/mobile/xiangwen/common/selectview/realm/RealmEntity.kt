package cn.com.elrotor.mobile.xiangwen.common.selectview.realm

import com.squareup.moshi.Json
import com.zyyoona7.wheel.IWheelEntity

/** One field (领域) a complaint can be filed under; the picker shows its name. */
class RealmEntity : IWheelEntity {
    @Json(name = "id")
    var id: String = ""

    @Json(name = "name")
    var name: String = ""

    override fun getWheelText(): String = name

    override fun toString(): String = name
}
