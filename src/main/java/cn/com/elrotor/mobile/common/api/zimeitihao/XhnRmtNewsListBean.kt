/*
 * Maps a paged news list: the wrapper's data object holds the items under list, plus page and
 * total.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** 融媒体新闻列表（getNewsList、推送列表、号的稿件、视频列表） */
class XhnRmtNewsListBean(
    @Json(name = "data") val data: XhnRmtNewsListData? = null,
) : VocBaseResponse()

/**
 * Each of the three fields is null when its key is absent.
 */
data class XhnRmtNewsListData(
    @Json(name = "list") val list: List<XhnRmtNewsItem>? = null,
    @Json(name = "page") val page: Int? = null,
    @Json(name = "total") val total: Int? = null,
)
