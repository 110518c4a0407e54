/*
 * Streams an AI-written summary for one news item over server-sent events and publishes its
 * progress as a StateFlow of AiSummaryUiState. restart resets the state and calls
 * startSummaryStream, which POSTs the news id as JSON and appends each event's answer text to
 * summaryContent. The open, close and failure callbacks clear the loading flags. An error is
 * flagged only when no text arrived. toggleExpanded starts the first load lazily, on the first
 * expansion of the panel.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.state

import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.xhnnews.detail.aidialog.api.AiApi
import cn.com.elrotor.mobile.xhnnews.detail.aidialog.api.ISSECallBack
import cn.com.elrotor.mobile.xhnnews.detail.aidialog.bean.AISummaryViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource

import org.json.JSONObject

class AiSummaryManager(private val newsId: String) {
    private val mutableState = MutableStateFlow(AiSummaryUiState())
    val state = mutableState.asStateFlow()

    private var eventSource: RealEventSource? = null

    fun startSummaryStream() {
        // Cancelling any earlier source first keeps a previous stream from going on appending
        // chunks to the same summaryContent.
        eventSource?.cancel()
        try {
            val json = JSONObject()
            json.put("news_id", newsId)
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val body = json.toString().toRequestBody(mediaType)

            val request = AiApi.newRequestBuilder("api/app/v1/ai/summary")
                .method("POST", body)
                .build()
            eventSource = AiApi.connectSSE(request, object : ISSECallBack {
                override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                    try {
                        // A chunk that fails to parse, or parses to null through the !!, falls
                        // into the empty catch below and is skipped while the stream continues.
                        val msgEntity = GsonUtils.fromJson(data, AISummaryViewModel::class.java)!!
                        val answer = msgEntity.answer ?: ""
                        val note = msgEntity.note
                        mutableState.update {
                            // A missing or empty note keeps the previous one, so notes "A", null,
                            // "" in turn leave summaryNote as "A".
                            val newNote =
                                if (note.isNullOrEmpty()) it.summaryNote else note
                            it.copy(
                                summaryContent = it.summaryContent + answer,
                                summaryNote = newNote
                            )
                        }
                    } catch (e: Exception) { }
                }

                // hasError turns true only if no text arrived at all, so a stream that closes
                // after partial text shows that text with no error.
                override fun onClosed(eventSource: EventSource) {
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            isStreaming = false,
                            hasError = it.summaryContent.isEmpty()
                        )
                    }
                }

                override fun onOpen(eventSource: EventSource, response: Response) {
                    // Only isLoading clears here; isStreaming stays true until close or failure,
                    // which separates "connecting" from "receiving".
                    mutableState.update { it.copy(isLoading = false) }
                }

                // Same rule as onClosed: a failure after some text keeps the text and reports no
                // error.
                override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            isStreaming = false,
                            hasError = it.summaryContent.isEmpty()
                        )
                    }
                }
            }).also { it.connect(AiApi.getClient()) }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure while building or connecting the request ends the stream with an error
            // whatever content is present.
            mutableState.update {
                it.copy(isLoading = false, isStreaming = false, hasError = true)
            }
        }
    }

    fun cancel() {
        // This does not touch the state flags itself; they change only if a callback fires
        // afterwards.
        eventSource?.cancel()
    }

    fun retry() {
        restart()
    }

    fun toggleExpanded() {
        mutableState.update { it.copy(isExpanded = !it.isExpanded) }
        val currentState = mutableState.value

        // restart sets hasLoaded, so only the first expansion fetches. Collapsing and expanding
        // again never refetches; retry or restart is needed for that.
        if (currentState.isExpanded && !currentState.hasLoaded && currentState.summaryContent.isEmpty()) {
            restart()
        }
    }

    // 清空已有内容并重新拉取摘要流
    fun restart() {
        // streamRevision goes up on every restart, from 0 to 1 on the first, so each fresh stream
        // gets its own number even when its text matches the last.
        mutableState.update {
            it.copy(
                isLoading = true,
                isStreaming = true,
                summaryContent = "",
                hasError = false,
                hasLoaded = true,
                streamRevision = it.streamRevision + 1
            )
        }
        startSummaryStream()
    }
}
