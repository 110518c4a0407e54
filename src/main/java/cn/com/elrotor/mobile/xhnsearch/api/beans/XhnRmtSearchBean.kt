/*
 * Describes, for Moshi, one page of keyword search results. The news list sits at data.news.list,
 * and the matching leaders sit at data.leaders.
 */
package cn.com.elrotor.mobile.xhnsearch.api.beans

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.TitleTag
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import com.squareup.moshi.Json

/** One page of news found for a keyword, with the leaders (领导) whose names match it. */
class XhnRmtSearchBean : VocBaseResponse() {
    @Json(name = "data")
    var data: Data? = null

    class Data {
        @Json(name = "news") var news: NewsList? = null
        @Json(name = "leaders") var leaders: MutableList<Leader>? = null
    }

    class NewsList {
        @Json(name = "list") var list: MutableList<XhnRmtNewsItem>? = null
    }

    class Leader {
        /**
         * id is the only non-null field, 0 unless the reply sets it; every other leader field may
         * be null.
         */
        @Json(name = "id") var id: Int = 0
        @Json(name = "title") var title: String? = null
        @Json(name = "pic_url") var picUrl: String? = null
        @Json(name = "abs_content") var absContent: String? = null
        @Json(name = "class_id") var classId: String? = null
        @Json(name = "title_tag") var titleTag: TitleTag? = null
    }
}
