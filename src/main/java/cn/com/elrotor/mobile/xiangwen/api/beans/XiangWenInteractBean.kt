package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.xiangwen.common.interact.InteractViewModel
import com.squareup.moshi.Json

/** A page of comments or notices about the user's complaints. */
class XiangWenInteractBean : VocBaseResponse() {
    @Json(name = "data")
    var data: Data? = null

    class Data {
        @Json(name = "list")
        var list: MutableList<InteractViewModel> = ArrayList()
    }
}
