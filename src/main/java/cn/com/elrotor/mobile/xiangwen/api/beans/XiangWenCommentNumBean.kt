package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** The number of comments of a complaint, as text. */
class XiangWenCommentNumBean : VocBaseResponse() {
    @Json(name = "data")
    var data: String? = null
}
