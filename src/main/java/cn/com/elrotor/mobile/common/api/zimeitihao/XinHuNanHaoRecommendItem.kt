package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 新湖南号（自媒体账号）：条目的作者号，或推荐列表中的一个号 */
data class XinHuNanHaoRecommendItem(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "describe") val describe: String? = null,
    @Json(name = "desc") val desc: String? = null,
    @Json(name = "follow_status") val followStatus: Any? = null,
    @Json(name = "fans_count") val fansCount: Any? = null,
) {
    val accountId: String? get() = id
    val accountName: String? get() = name
    val avatar: String? get() = icon
}
