/*
 * Keeps the author_data array in a private property and exposes it read-only as authorList, which
 * may be null.
 */
package cn.com.elrotor.mobile.xhnsearch.api.beans

import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorData(
        @Json(name = "author_data") private val author_data: List<XhnRmtNewsItem>?
) {
    val authorList: List<XhnRmtNewsItem>?
        get() = author_data;
}
