/*
 * Drives an AI answer card on the search page. startSearch builds a loading placeholder and marks
 * its keyword pending, and addAiResult puts that card first in the list and starts the request.
 * The request posts the keyword to a server-sent-events endpoint and merges JSON chunks into one
 * answer. Each partial answer is copied into the same card on the main thread, and a final copy
 * marks it collapsed and done. Each new load cancels the previous one, and results are dropped
 * once currentKeywordProvider no longer returns the keyword.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common

import android.text.TextUtils
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnnews.detail.aidialog.api.AiApi
import cn.com.elrotor.mobile.xhnnews.detail.aidialog.api.ISSECallBack
import cn.com.elrotor.mobile.xhnsearch.api.beans.AiSearchResultBean
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.aisearchview.AiSearchResultViewModel
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import org.json.JSONObject

/**
 * A non-empty searchType turns the AI card off, isRefreshProvider gates reuse of a cached card,
 * and currentKeywordProvider is checked to discard results for a keyword that is no longer
 * current.
 */
class AiSearchController(
    private val searchType: String,
    private val isRefreshProvider: () -> Boolean,
    private val currentKeywordProvider: () -> String,
) {
    /**
     * Keyword that viewModel was built for, so cachedViewModel can match it.
     */
    private var lastKeyword: String? = null
    private var viewModel: AiSearchResultViewModel? = null
    /**
     * Set by startSearch and cleared when a load actually starts, so one startSearch triggers at
     * most one request through addAiResult.
     */
    private var pendingKeyword: String? = null
    private var job: Job? = null

    private fun shouldSearch(keyword: String): Boolean {
        // True only when searchType is empty and the keyword is non-empty; any non-empty
        // searchType turns the AI card off entirely.
        return TextUtils.isEmpty(searchType) && keyword.isNotEmpty()
    }

    private fun canSearch(keyword: String): Boolean {
        return shouldSearch(keyword) && isRefreshProvider()
    }

    /**
     * Returns the existing card only when searching is allowed, isRefreshProvider is true and the
     * keyword matches lastKeyword; otherwise null.
     */
    fun cachedViewModel(keyword: String): AiSearchResultViewModel? {
        if (!canSearch(keyword)) return null
        return viewModel?.takeIf { lastKeyword == keyword }
    }

    private fun consumePending(keyword: String, model: AiSearchResultViewModel) {
        // Clearing pendingKeyword before loading means a second addAiResult with the same keyword
        // reuses the card without sending another request.
        if (pendingKeyword != keyword) return
        pendingKeyword = null
        loadAiSearchResult(keyword, model)
    }

    fun addAiResult(
        baseViewModels: ArrayList<BaseViewModel>,
        current: AiSearchResultViewModel?,
        keyword: String
    ) {
        // When current is null nothing is inserted and the pending keyword stays set for a later
        // call.
        current?.let {
            baseViewModels.add(0, it)
            consumePending(keyword, it)
        }
    }

    /**
     * Handles both cumulative and incremental streams: with "Hello" built, chunk "Hello world"
     * leaves "Hello world", while chunk " there" gives "Hello there".
     */
    private fun appendAnswer(builder: StringBuilder, chunk: String?) {
        val value = chunk.orEmpty()
        if (value.isEmpty()) return
        val current = builder.toString()
        // A chunk that repeats the text so far replaces it instead of being appended
        if (current.isNotEmpty() && value.startsWith(current)) {
            builder.clear()
            builder.append(value)
        } else {
            builder.append(value)
        }
    }

    private fun createViewModel(
        keyword: String,
        answer: String,
        desc: String?,
        answerTitle: String?,
        note: String?,
        isExpanded: Boolean = false,
        isLoading: Boolean = false,
        onStartQuery: (() -> Unit)? = null,
    ): AiSearchResultViewModel {
        // With an all-whitespace answer, the title falls back to the keyword and subtitle and link
        // become null, so a card with no answer shows only the keyword.
        val finalAnswer = answer.trim()
        val hasAnswer = finalAnswer.isNotEmpty()
        return AiSearchResultViewModel(
            title = if (hasAnswer && !answerTitle.isNullOrBlank()) answerTitle else keyword,
            answer = finalAnswer,
            subtitle = desc?.takeIf { hasAnswer && it.isNotBlank() },
            link = note?.takeIf { hasAnswer && it.isNotBlank() },
            isExpanded = isExpanded,
            isLoading = isLoading,
            onAction = onStartQuery,
        )
    }

    private fun parseBean(text: String): AiSearchResultBean? {
        val value = text.trim()
        // A blank payload and the "[DONE]" end marker both yield null, so callers skip them.
        if (value.isEmpty() || value == "[DONE]") return null
        return GsonUtils.fromJson(value, AiSearchResultBean::class.java)
    }

    private suspend fun getAiSearchViewModel(
        keyword: String,
        onUnfold: (AiSearchResultViewModel) -> Unit = {}
    ): AiSearchResultViewModel {
        // After 10000 ms the block is cancelled, invokeOnCancellation cancels the event source,
        // and the null result falls through to an empty card.
        val result = withTimeoutOrNull(10000) {
            suspendCancellableCoroutine { cont ->
                var eventSource: RealEventSource? = null
                val answerBuilder = StringBuilder()
                var questionDesc: String? = null
                var questionTitle: String? = null
                var questionNote: String? = null

                // Sends a loading snapshot of the answer so far; nothing is sent while the answer
                // is still blank.
                fun pushUnfold() {
                    val answer = answerBuilder.toString()
                    if (answer.isBlank()) return
                    onUnfold(
                        createViewModel(
                            keyword = keyword,
                            answer = answer,
                            desc = questionDesc,
                            answerTitle = questionTitle,
                            note = questionNote,
                            isExpanded = false,
                            isLoading = true,
                        )
                    )
                }

                fun finish() {
                    // Only the first of onClosed, onFailure or the catch block resumes; a second
                    // resume of the same continuation would throw, and a cancelled one is skipped.
                    if (!cont.isActive) return
                    cont.resume(
                        createViewModel(
                            keyword = keyword,
                            answer = answerBuilder.toString(),
                            desc = questionDesc,
                            answerTitle = questionTitle,
                            note = questionNote,
                            isExpanded = false,
                            isLoading = false,
                        )
                    )
                }

                // Non-blank fields replace earlier values, and blank or missing ones keep what
                // earlier chunks set.
                fun handleBean(bean: AiSearchResultBean) {
                    appendAnswer(answerBuilder, bean.answer)
                    bean.desc?.takeIf { it.isNotBlank() }?.let { questionDesc = it }
                    bean.answerTitle?.takeIf { it.isNotBlank() }?.let { questionTitle = it }
                    bean.note?.takeIf { it.isNotBlank() }?.let { questionNote = it }
                    pushUnfold()
                }

                // Accepts either a single JSON payload or raw SSE text with "data:" lines
                fun handleRawChunk(raw: String?) {
                    if (raw.isNullOrBlank()) return
                    // A chunk that parses as one JSON payload is handled whole; otherwise each
                    // "data:" line is parsed, so "data: {...}" followed by "data: [DONE]" handles
                    // the object and skips the marker.
                    parseBean(raw)?.let {
                        handleBean(it)
                        return
                    }

                    raw.lineSequence()
                        .map { it.trim() }
                        .filter { it.startsWith("data:") }
                        .map { it.substringAfter("data:").trim() }
                        .forEach { data ->
                            parseBean(data)?.let(::handleBean)
                        }
                }

                try {
                    // Request body is a JSON object holding only the keyword under "query".
                    val body = JSONObject().apply {
                        put("query", keyword)
                    }
                        .toString()
                        .toRequestBody("application/json; charset=utf-8".toMediaType())

                    eventSource = AiApi.newEventSource(
                        AiApi.newRequestBuilder("api/app/v1/ai/search")
                            .method("POST", body)
                            .build(),
                        object : ISSECallBack {
                            override fun onOpen(eventSource: EventSource, response: Response) = Unit

                            override fun onEvent(
                                eventSource: EventSource,
                                id: String?,
                                type: String?,
                                data: String
                            ) {
                                handleRawChunk(data)
                            }

                            override fun onClosed(eventSource: EventSource) {
                                finish()
                            }

                            override fun onFailure(
                                eventSource: EventSource,
                                t: Throwable?,
                                response: Response?
                            ) {
                                try {
                                    // A failed response body may still carry chunks, so it is
                                    // parsed before finishing; errors while reading it are ignored
                                    // so finish still runs.
                                    handleRawChunk(response?.body?.string())
                                } catch (_: Exception) {
                                }
                                finish()
                            }
                        }
                    )

                    // Registered before connect so a timeout or job cancellation also closes the
                    // stream.
                    cont.invokeOnCancellation {
                        eventSource?.cancel()
                    }

                    eventSource?.connect(AiApi.httpClient())
                } catch (_: Exception) {
                    // If building or connecting fails, the card resumes with whatever content was
                    // gathered, usually empty.
                    finish()
                }
            }
        }

        // Null only after the timeout.
        return result ?: createViewModel(
            keyword = keyword,
            answer = "",
            desc = null,
            answerTitle = null,
            note = null,
        )
    }

    private fun loadAiSearchResult(keyword: String, current: AiSearchResultViewModel) {
        job?.cancel()
        job = GlobalScope.launch {
            var lastLoadingViewModel: AiSearchResultViewModel? = null
            // A conflated channel keeps only the newest snapshot, so a busy main thread skips
            // intermediate answers instead of queuing them.
            val channel = Channel<AiSearchResultViewModel>(Channel.CONFLATED)
            val consumeJob = launch(Dispatchers.Main) {
                for (viewModel in channel) {
                    // Stops applying snapshots once the user has moved to another keyword.
                    if (keyword != currentKeywordProvider()) break
                    current.copyFrom(viewModel)
                }
            }

            // The callback runs on the event-source thread, so it uses the non-suspending trySend
            // and remembers the last snapshot.
            val viewModel = getAiSearchViewModel(keyword) { loadingViewModel ->
                lastLoadingViewModel = loadingViewModel
                channel.trySend(loadingViewModel)
            }

            // Closing and joining first makes every queued snapshot land before the final copy, so
            // a late loading snapshot cannot overwrite the finished result.
            channel.close()
            consumeJob.join()

            if (keyword != currentKeywordProvider()) return@launch
            // Keep the last streamed answer if the final result came back empty
            val finalViewModel =
                if (viewModel.answer.value.isBlank() && !lastLoadingViewModel?.answer?.value.isNullOrBlank()) {
                    // For example, a stream that sent "Partial answer" and then closed with
                    // nothing parsed at the end still shows "Partial answer".
                    lastLoadingViewModel!!
                } else {
                    viewModel
                }
            withContext(Dispatchers.Main) {
                current.copyFrom(finalViewModel)
                // The final result is always shown collapsed and no longer loading.
                current.isExpanded.value = false
                current.isLoading.value = false
            }
        }
    }

    fun startSearch(keyword: String) {
        // Cancels any running load and stops the old card's audio before the card is replaced.
        job?.cancel()
        viewModel?.stopAudio()

        if (shouldSearch(keyword)) {
            lastKeyword = keyword
            // Placeholder is expanded and loading, and its action retries the same keyword; no
            // request is sent until addAiResult consumes the pending keyword.
            viewModel = createViewModel(
                keyword = keyword,
                answer = "",
                desc = null,
                answerTitle = null,
                note = null,
                isExpanded = true,
                isLoading = true,
                onStartQuery = { retrySearch(keyword) },
            )
            pendingKeyword = keyword
        } else {
            // Clearing state here makes cachedViewModel return null for keywords that are not
            // searched.
            reset()
        }
    }

    fun playAudio() {
        viewModel?.playAudio()
    }

    private fun retrySearch(keyword: String) {
        // Retries only while the keyword is both the one this card was built for and the one
        // currently shown.
        if (lastKeyword != keyword || currentKeywordProvider() != keyword) return
        val current = viewModel ?: return
        pendingKeyword = null
        job?.cancel()
        current.stopAudio()
        // Resets the card and reloads at once, without going through the pending path.
        current.resetForKeyword(keyword)
        loadAiSearchResult(keyword, current)
    }

    /**
     * Cancels the load and stops audio before dropping state, since reset alone does neither.
     */
    fun release() {
        job?.cancel()
        job = null
        stopAudio()
        reset()
    }

    fun stopAudio() {
        viewModel?.stopAudio()
    }

    /**
     * Only clears references; a running job keeps going until its keyword check fails.
     */
    fun reset() {
        lastKeyword = null
        viewModel = null
        pendingKeyword = null
    }
}
