package cn.com.elrotor.mobile.xhnnews.reporterquestion.bean

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.JsonClass

/** The ask-a-reporter question list; each entry is a [ReporterQuestionLisItem]. */
class ReporterQuestionListBean(val data: List<ReporterQuestionLisItem>? = null) : VocBaseResponse() {

    /** One question: who asked it (uid, username, avatar) and when, the reporter it is put to, and whether it is answered. */
    @JsonClass(generateAdapter = true)
    data class ReporterQuestionLisItem(
        val id: String? = null,
        val title: String? = null,
        val uid: String? = null,
        val username: String? = null,
        val avatar: String? = null,
        val createTime: String? = null,
        val reporterId: String? = null,
        val reporterType: String? = null,
        val reporter: String? = null,
        val isReply: Int? = null
    )
}
