/*
 * Maps a column page: the wrapper's data object holds its modules and a page number.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** 栏目页的模块列表（getPageNewsList / getModuleNewsList） */
class XhnRmtPageNewsListBean(
    @Json(name = "data") val data: XhnRmtPageNewsListData? = null,
) : VocBaseResponse()

/**
 * modules is null, not an empty list, when the key is missing.
 */
data class XhnRmtPageNewsListData(
    @Json(name = "modules") val modules: List<Module>? = null,
    @Json(name = "page") val page: Int? = null,
)
