package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 融媒体稿件详情（getNewsContent） */
@JsonClass(generateAdapter = true)
class NewsDetailBeanForRmt(
    @Json(name = "data") val data: NewsDetailBeanForRmtData? = null,
) : VocBaseResponse()
