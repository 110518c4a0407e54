package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.CityEntity
import com.squareup.moshi.Json

/** The region tree (city, county, town) complaints are located in. */
class XiangWenRegionBean : VocBaseResponse() {
    @Json(name = "data")
    var data: MutableList<CityEntity> = ArrayList()
}
