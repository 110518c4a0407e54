package cn.com.elrotor.mobile.xhnnews.api.xhnrmt

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAMoreAskBean
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatHistoryListBean
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatHotWordsBean
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatMessageListBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.MineQuestionListBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.NewsReporterBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.QuestionDetailBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.ReporterListBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.ReporterQuestionListBean
import cn.com.elrotor.mobile.xhnnews.smartcard.zhuanti.bean.ZhuanTiFocusBean
import cn.com.elrotor.mobile.xhnnews.zhuanti.bean.xhnrmt.XhnRmtZhuanti
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The 融媒体 server's coroutine requests: special topics (and following them), ask-a-reporter, and the AI chat's agent, hot words and follow-up questions. */
interface XhnRmtKotlinApiInterface {
    /** One special topic (classid) with its tags, sections, banners; page is the page of its sections. */
    @GET("v5/news/get_zhuanti")
    suspend fun getZhuanti(@QueryMap params: Map<String, String>): NetworkResponse<XhnRmtZhuanti>

    /** Whether the signed-in user follows the special topic zhuanti_id. */
    @GET("v5/zhuanti/focus_state")
    suspend fun getZhuantiFocusState(
        @Query("appid") appId: String?,
        @Query("token") token: String?,
        @Query("zhuanti_id") zhuantiId: String?
    ): NetworkResponse<ZhuanTiFocusBean>

    /** Follows (type 1) or leaves (type 0) a special topic. */
    @FormUrlEncoded
    @POST("v5/zhuanti/focus")
    suspend fun focusZhuanti(
        @Field("appid") appId: String?,
        @Field("token") token: String?,
        @Field("zhuanti_id") zhuantiId: String?,
        @Field("type") type: String?
    ): NetworkResponse<VocBaseResponse>

    /** The reporters the signed-in user follows, one page. */
    @GET("v5/reporter/focus_list")
    suspend fun getFocusReporterList(
        @Query("appid") appId: String?,
        @Query("token") token: String?,
        @Query("page") page: String?
    ): NetworkResponse<ReporterListBean>

    /** The areas reporters are grouped by. */
    @GET("v5/reporter/area_list")
    suspend fun getReporterAreaList(@Query("appid") appid: String?): NetworkResponse<ReporterListBean.ReporterAreaListBean>

    /** The reporters of area area_id whose name or summary holds keyword, one page. */
    @GET("v5/reporter/list")
    suspend fun getReporterList(
        @Query("appid") appid: String?,
        @Query("token") token: String?,
        @Query("area_id") areaId: String?,
        @Query("keyword") keyword: String?,
        @Query("page") page: String?
    ): NetworkResponse<ReporterListBean>

    /** One reporter (reporter_id) with its area's name; focus "1" when the signed-in user follows it. */
    @GET("v5/reporter/detail")
    suspend fun getReporterDetail(
        @Query("appid") appid: String?,
        @Query("token") token: String?,
        @Query("reporter_id") reporterId: String?
    ): NetworkResponse<ReporterListBean.ReporterDetailBean>

    /** The questions put to reporters about the article tid, one page. */
    @GET("v5/reporter/question_list")
    suspend fun getQuestionList(
        @Query("appid") appId: String?,
        @Query("tid") tid: String?,
        @Query("page") page: String?
    ): NetworkResponse<ReporterQuestionListBean>

    /** One question (askId) with the reporter's answer and the follow-ups. */
    @GET("v5/reporter/question_detail")
    suspend fun getQuestionDetail(
        @Query("appid") appId: String?,
        @Query("ask_id") askId: String?
    ): NetworkResponse<QuestionDetailBean>

    /** The signed-in user's questions of one state (type 0 not yet published, 1 published, 2 answered), one page. */
    @GET("v5/reporter/my_question")
    suspend fun getMyQuestions(
        @Query("token") token: String?,
        @Query("type") type: String?,
        @Query("page") page: String?
    ): NetworkResponse<MineQuestionListBean>

    /** Follows (type 1) or leaves (type 0) a reporter. */
    @FormUrlEncoded
    @POST("v5/reporter/focus")
    suspend fun focusReporter(
        @Field("appid") appId: String?,
        @Field("token") token: String?,
        @Field("reporter_id") reporterId: String?,
        @Field("type") type: String?
    ): NetworkResponse<VocBaseResponse>

    /** The reporters the ask-a-reporter form offers for the article news_id or the reporter reporter_id, with the question types. */
    @GET("v5/reporter/news_reporter")
    suspend fun getNewsReporter(
        @Query("appid") appid: String?,
        @Query("token") token: String?,
        @Query("news_id") newsId: String?,
        @Query("reporter_id") reporterId: String?
    ): NetworkResponse<NewsReporterBean>

    /** A question to reporters: images is a JSON list of uploaded urls, video one url; reporters_id lists every reporter offered. */
    @FormUrlEncoded
    @POST("v5/reporter/submit_question")
    suspend fun submitReporterQuestion(
        @Field("token") token: String?,
        @Field("content") content: String?,
        @Field("images") images: String?,
        @Field("video") video: String?,
        @Field("type_id") typeId: String?,
        @Field("reporter_id") reporterId: String?,
        @Field("news_id") newsId: String?,
        @Field("reporters_id") reportersId: String?
    ): NetworkResponse<VocBaseResponse>

    /** The AI agent of the given domain with its question lists. */
    @GET("api/app/v1/ai/getAgent")
    suspend fun getAiChatAgent(@Query("agentdomain") agentdomain: String?): NetworkResponse<AiChatAgentBean>

    @GET("api/app/v1/ai/getHotWords")
    suspend fun getHotWords(@Query("token") token: String?): NetworkResponse<AiChatHotWordsBean>

    /** Follow-up questions and related news for a question just asked. */
    @GET("api/app/v1/ai/getMoreAsk")
    suspend fun getMoreAsk(
        @Query("type") type: String?,
        @Query("query") query: String?,
        @Query("token") token: String?
    ): NetworkResponse<AiChatAMoreAskBean>
    /** The signed-in user's earlier conversations with the AI. */
    @GET("api/app/v1/ai/getHistoryList")
    suspend fun getAiChatHistoryList(@Query("token") token: String?): NetworkResponse<AiChatHistoryListBean>

    /** The questions and answers of the conversation sessionId. */
    @GET("api/app/v1/ai/getMessageList")
    suspend fun getAiChatMessageList(
        @Query("session_id") sessionId: String?,
        @Query("agent_id") agentId: String?,
        @Query("token") token: String?
    ): NetworkResponse<AiChatMessageListBean>

    /** Removes the conversation sessionId from the history, or every conversation when it is empty. */
    @GET("api/app/v1/ai/deleteHistory")
    suspend fun deleteAiChatHistory(
        @Query("session_id") sessionId: String?,
        @Query("token") token: String?
    ): NetworkResponse<VocBaseResponse>
}
