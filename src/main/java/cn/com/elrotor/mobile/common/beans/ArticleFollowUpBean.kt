/*
 * Models a response whose data key holds ArticleFollowUpData; generateAdapter makes Moshi look up
 * ArticleFollowUpBeanJsonAdapter.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleFollowUpBean(
    @Json(name = "data")
    val data: ArticleFollowUpData?
) : VocBaseResponse()
