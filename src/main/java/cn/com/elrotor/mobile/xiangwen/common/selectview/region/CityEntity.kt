package cn.com.elrotor.mobile.xiangwen.common.selectview.region

import com.squareup.moshi.Json
import com.zyyoona7.wheel.IWheelEntity

/** One region of the three-level region tree (city, county, town), with the regions under it. */
class CityEntity : IWheelEntity {
    @Json(name = "id")
    var id: String = ""

    @Json(name = "name")
    var name: String = ""

    @Json(name = "list")
    var list: MutableList<CityEntity> = ArrayList()

    override fun getWheelText(): String = name

    override fun toString(): String = name
}
