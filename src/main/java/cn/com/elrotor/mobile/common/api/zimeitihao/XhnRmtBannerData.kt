package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 轮播模块的数据 */
data class XhnRmtBannerData(
    @Json(name = "module_id") val moduleId: String? = null,
    @Json(name = "banner_type") val bannerType: String? = null,
    @Json(name = "banner_style") val bannerStyle: String? = null,
    @Json(name = "news") val newsList: List<XhnRmtNewsItem>? = null,
)
