/*
 * Models the response to an AI agent request. AiChatAgentBean extends VocBaseResponse and adds a
 * data object holding an agent and four question-and-answer lists. The JsonClass annotations ask
 * Moshi to generate adapters for all three classes, and the Json names fix the wire keys.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.bean

import androidx.compose.runtime.internal.StabilityInferred
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.beans.Agent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
class AiChatAgentBean: VocBaseResponse(){
    /**
     * Defaults to null, so callers must handle a response that carries no data object.
     */
    @Json(name = "data") var data: AgentData? = null
    /**
     * The agent and all four lists default to null rather than empty, so an absent list reads as
     * null.
     */
    @JsonClass(generateAdapter = true)
    @StabilityInferred(parameters = 0)
    data class AgentData(
            /**
            - agent : AI 智能体
            - recommentQaList: 推荐的问答列表
            - quickQaList: 快捷问答列表
            - cardQaList : 个人卡片问答列表
            - hotQaList : 热门问答列表
             */
            @Json(name = "agent") var agent: Agent? = null,
            @Json(name = "recommentQaList") var recommentQaList: List<QaItem>? = null,
            @Json(name = "quickQaList") var quickQaList: List<QaItem>? = null,
            @Json(name = "cardQaList") var cardQaList: List<QaItem>? = null,
            @Json(name = "hotQaList") var hotQaList: List<QaItem>? = null,
    )
    /**
     * Every field is nullable but defaults to an empty string, so an item built without arguments
     * has empty text. An explicit JSON null can still set a field to null.
     */
    @JsonClass(generateAdapter = true)
    @StabilityInferred(parameters = 0)
    data class QaItem(
            /**
             * - qaTitle : 问答标题
             * - qaIcon: 问答图标URL
             * - orderSet: 问答排序
             * - answerTypeId: 答案类型ID
             * - answerUrl : 跳转链接地址
             */
            @Json(name = "qaTitle") var qaTitle: String? = "",
            @Json(name = "qaIcon") var qaIcon: String? = "",
            @Json(name = "orderSet") var orderSet: String? = "",
            @Json(name = "answerTypeId") var answerTypeId: String? = "",
            @Json(name = "answerUrl") var answerUrl: String? = ""
    )
}
