package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.RealmEntity
import com.squareup.moshi.Json

/** The fields (领域) a complaint can be filed under, with the picture the complaint form shows. */
class XiangWenRealmBean : VocBaseResponse() {
    @Json(name = "data")
    var data: Data? = null

    class Data {
        @Json(name = "list")
        var list: MutableList<RealmEntity>? = null

        @Json(name = "banner")
        var banner: String? = null
    }
}
