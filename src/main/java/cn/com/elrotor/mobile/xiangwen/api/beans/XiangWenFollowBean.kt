package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** Whether the user follows a complaint: 1 followed, anything else not. */
class XiangWenFollowBean : VocBaseResponse() {
    @Json(name = "data")
    var data: Int = 0
}
