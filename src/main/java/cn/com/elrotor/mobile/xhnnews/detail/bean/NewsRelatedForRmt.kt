package cn.com.elrotor.mobile.xhnnews.detail.bean

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import com.squareup.moshi.Json

/** The related news of an article (v5/news/related): its "data" is the list of items. */
class NewsRelatedForRmt(
    @Json(name = "data") val data: List<XhnRmtNewsItem>? = null,
) : VocBaseResponse()
