package cn.com.elrotor.mobile.xhnnews.reporterquestion.bean

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** The signed-in user's questions of one state (0 not yet published, 1 published, 2 answered). */
class MineQuestionListBean(val data: List<Item>? = null) : VocBaseResponse() {

    /** One question and the article it was asked under, if any. */
    class Item(
        val id: String? = null,
        val title: String? = null,
        @Json(name = "news_id") val newsId: String? = null,
        @Json(name = "news_title") val newsTitle: String? = null,
    )
}
