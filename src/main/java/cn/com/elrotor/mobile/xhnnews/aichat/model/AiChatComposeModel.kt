/*
 * Runs an AI chat screen as a Compose-observable view model, holding messages, recommended and hot
 * questions, feature switches and streaming flags as snapshot state for the UI. A question goes
 * through sendMessage, which adds the user bubble and calls sendQuery; sendQuery adds an empty
 * answer bubble, records an AnswerSession as currentSession, opens a server-sent-events POST and
 * starts getMoreAsk in parallel. Stream callbacks arrive on network threads, are queued into a
 * channel and replayed on the main dispatcher, where each is matched against the current session's
 * event source so events from a stopped or replaced stream are dropped. When a stream closes or
 * fails, finishSession marks the bubble and finalizeSession decides whether pending suggestions
 * and news get attached. Welcome data comes in through onLoadFinish, history through
 * loadMessageList, and RxBus chat events reuse sendMessage.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.beans.Agent
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.AiChatMessageEvent
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean.QaItem
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AiChatMessageViewModel
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AiChatViewModel
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AnswerStatus
import cn.com.elrotor.mobile.xhnnews.aichat.views.VoiceButtonState
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.aidialog.api.AiApi
import cn.com.elrotor.mobile.xhnnews.detail.aidialog.api.ISSECallBack
import cn.com.elrotor.speech.asr.AsrUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import org.json.JSONObject

/**
 * Serves as the SSE callback target for every stream it opens and as the load listener for welcome
 * data; only one answer session is tracked at a time.
 */
class AiChatComposeModel : ViewModel(), ISSECallBack, IBaseModelListener<List<BaseViewModel>> {

    /**
     * Agent config flags arrive as strings; these are the values compared against them.
     */
    private companion object {
        const val STATUS_ON = "1"

        const val STATUS_OFF = "0"
    }

    /**
     * Mirrors the three stream callbacks as values so they can cross threads through sseEvents;
     * each keeps its EventSource so stale streams can be recognised by identity.
     */
    sealed class SseCallbackEvent {
        data class Message(val eventSource: EventSource, val data: String) : SseCallbackEvent()
        data class Closed(val eventSource: EventSource) : SseCallbackEvent()
        data class Failure(val eventSource: EventSource) : SseCallbackEvent()
    }

    /**
     * The version counter makes every request a new value, so observers fire even when force is
     * unchanged; for example two non-forced requests become versions 4 and 5 rather than two equal
     * objects.
     */
    data class ScrollToBottomRequest(
        val version: Int = 0,
        val force: Boolean = false
    )

    /**
     * State of one streamed answer; the parser, the pending suggestion lists and the two finish
     * flags belong to this answer only and are discarded with it.
     */
    private data class AnswerSession(
        val messageViewModel: AiChatMessageViewModel,
        val responseParser: AiChatResponseParser = AiChatResponseParser(),
        var eventSource: RealEventSource? = null,
        var pendingMoreAskList: List<String> = emptyList(),
        var pendingRecommendNewsList: List<XhnRmtNewsItem> = emptyList(),
        var hasAnswerFinished: Boolean = false,
        var shouldAddMoreAsk: Boolean = false
    )

    val chatModel = AiChatModel(this)
    /**
     * Null whenever no answer is in flight; callbacks and getMoreAsk compare their session against
     * it with !== to detect that they are stale.
     */
    private var currentSession: AnswerSession? = null
    private var initialQuerySent = false
    /**
     * Extra payload from submitInitialQuery, sent with the next question only and then cleared by
     * sendMessage.
     */
    private var pendingExtraQuery: String = ""

    /**
     * Backs isStreaming, while loading tracks the waiting state of the answer bubble; isBusy is
     * true if either is set.
     */
    private val busy = mutableStateOf(false)
    private val loading = mutableStateOf(false)
    val agentState = mutableStateOf(AppConfigInstance.appConfigData?.agent)
    val recommendQaList = mutableStateListOf<QaItem>()
    val visibleRecommendQaList = mutableStateListOf<QaItem>()
    private var recommendOffset = 0
    val quickQaList = mutableStateListOf<QaItem>()
    val cardQaList = mutableStateListOf<QaItem>()
    val hotQaList = mutableStateListOf<QaItem>()
    val hotWords = mutableStateListOf<String>()
    val messages = mutableStateListOf<AiChatMessageViewModel>()
    val scrollToBottomRequest = mutableStateOf(ScrollToBottomRequest())
    val voiceButtonState: MutableState<VoiceButtonState> by lazy { mutableStateOf(VoiceButtonState.Idle) }
    val extraState: MutableState<Boolean> by lazy { mutableStateOf(false) }
    /**
     * Online search starts on unless the agent explicitly sets its status to "0", whereas deep
     * think below starts off unless the status is "1".
     */
    private val onlineSearchEnabled = mutableStateOf(isOnlineSearchAvailable() && agentState.value?.showOnlineSearchStatus != STATUS_OFF)
    private val deepThinkEnabled = mutableStateOf(isDeepThinkAvailable() && agentState.value?.showDeepThinkStatus == STATUS_ON)
    /**
     * Starts empty, so the first question is sent without a session_id until the stream reports
     * one.
     */
    private val sessionId = mutableStateOf<String?>("")
    private var subscribed = false
    /**
     * Unlimited so that trySend from network threads never suspends or drops while the channel is
     * open.
     */
    private val sseEvents = Channel<SseCallbackEvent>(Channel.UNLIMITED)

    /**
     * Registration comes first so chat events posted right after creation reach onAiChatMessage;
     * the collector must be running before any stream can deliver events.
     */
    init {
        RxBus.getInstance().register(this)
        subscribed = true
        collectSseCallbackEvents()
        refreshHotWords()
    }

    // SSE callbacks are queued and handled one by one on the main dispatcher
    private fun collectSseCallbackEvents() {
        // The loop ends only when sseEvents is closed, which happens in onCleared; immediate
        // avoids an extra dispatch when already on the main thread.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            for (event in sseEvents) {
                when (event) {
                    is SseCallbackEvent.Message -> handleSseMessage(event.eventSource, event.data)
                    is SseCallbackEvent.Closed -> onStreamCompleted(event.eventSource)
                    is SseCallbackEvent.Failure -> onStreamFailed(event.eventSource)
                }
            }
        }
    }

    fun unsubscribeFromRxBus() {
        // The flag keeps a second call, including the one from cancelSession, from unregistering
        // twice.
        if (subscribed) {
            RxBus.getInstance().unregister(this)
            subscribed = false
        }
    }

    /**
     * Resets both switches to the new agent's defaults, so any toggles the user made are
     * discarded.
     */
    fun applyAgent(agent: Agent?) {
        agentState.value = agent
        setDeepThinkEnabled(isDeepThinkAvailable() && agent?.showDeepThinkStatus == STATUS_ON)
        setOnlineSearchEnabled(isOnlineSearchAvailable() && agent?.showOnlineSearchStatus != STATUS_OFF)
    }

    fun isBusy(): Boolean = isStreaming() || isLoading()

    /** The bottom bar's view of the model: offered features, their switches, and the answer in progress. */
    val supportDeepThink: Boolean get() = isDeepThinkAvailable()
    val supportOnlineSearch: Boolean get() = isOnlineSearchAvailable()
    val deepThinkSelected: Boolean get() = isDeepThinkEnabled()
    val onlineSearchSelected: Boolean get() = isOnlineSearchEnabled()
    val isGenerating: Boolean get() = isBusy()
    val isAnswering: Boolean get() = isStreaming()
    val isRecording: MutableState<Boolean> get() = extraState

    fun stopGenerating() = stopAnswer()

    /** Ends a held-to-speak recording left running when the page goes away. */
    fun stopAudio() {
        // Only the Pressing state counts as an active recording; other states are left untouched.
        if (voiceButtonState.value == VoiceButtonState.Pressing) {
            AsrUtils.stopListening()
            voiceButtonState.value = VoiceButtonState.Idle
            extraState.value = false
        }
    }

    /** Shows a conversation of the history: its questions and answers as the server kept them. */
    fun loadMessageList(chatId: String?, agentId: String?) {
        // Null or empty ids do nothing and leave the current conversation in place.
        if (chatId.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            val response = AiApi
                .createService(XhnRmtKotlinApiInterface::class.java)
                .getAiChatMessageList(chatId, agentId, SharedPreferencesTools.getStringValue("oauth_token"))
            if (response is NetworkResponse.Success) {
                // Each stored item becomes two bubbles, the user's question then a completed
                // answer, so n items restore 2n messages.
                val restored = response.body.data.orEmpty().flatMap { item ->
                    listOf(
                        AiChatMessageViewModel().apply {
                            isMine = true
                            answer.value = item.query ?: ""
                        },
                        AiChatMessageViewModel().apply {
                            // A missing answer type falls back to "1", the same type sendMessage
                            // gives user bubbles.
                            type.value = item.type ?: "1"
                            answer.value = item.answer ?: ""
                            sessionId = chatId
                            status.value = AnswerStatus.COMPLETED
                        }
                    )
                }
                // Replaces whatever was on screen, stopping any running stream first.
                restoreSession(chatId, restored)
            } else {
                MyToast.show("请求出现错误,请稍后重试")
            }
        }
    }

    fun refreshHotWords() {
        viewModelScope.launch {
            val hotWordsResponse = AiApi
                .createService(XhnRmtKotlinApiInterface::class.java)
                .getHotWords(SharedPreferencesTools.getStringValue("oauth_token"))
            if (hotWordsResponse is NetworkResponse.Success) {
                // Trims, drops blanks and duplicates, so [" a ", "", "a", "b"] becomes ["a", "b"].
                val loadedWords = hotWordsResponse.body.data?.hotWords.orEmpty()
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .distinct()
                // An empty or failed load keeps the previous words rather than clearing them.
                if (loadedWords.isNotEmpty()) {
                    hotWords.clear()
                    hotWords += loadedWords
                }
            }
        }
    }

    fun refreshRecommendList() {
        // Each call advances through recommendQaList, wrapping around, so repeated taps show the
        // next batch.
        visibleRecommendQaList.clear()
        visibleRecommendQaList.addAll(takeRecommendBatch())
    }

    fun submitInitialQuery(query: String, extra: String) {
        val normalizedQuery = query.trim()
        // Only the first call counts; later calls are ignored even if the first had an empty
        // query.
        if (initialQuerySent) {
            return
        }
        initialQuerySent = true
        // Extra is kept only with a non-empty query; query "  " with extra "x" stores "".
        pendingExtraQuery = extra.takeIf { normalizedQuery.isNotEmpty() } ?: ""
        if (normalizedQuery.isNotEmpty() && !isBusy()) {
            sendMessage(normalizedQuery)
        }
    }

    fun sendMessage(message: String) {
        val question = message.trim()
        // Busy covers both streaming and loading, so a question typed during an answer is silently
        // ignored.
        if (isBusy() || question.isEmpty()) {
            return
        }

        // Set before sendQuery so a re-entrant call through the RxBus is rejected while the
        // request is built.
        setStreaming(true)
        val userMessage = AiChatMessageViewModel().apply {
            isMine = true
            type.value = "1"
            answer.value = question
        }
        messages += userMessage

        // Taken and cleared before sending, so the extra is attached to exactly one question even
        // if sending fails.
        val extra = pendingExtraQuery
        pendingExtraQuery = ""

        try {
            sendQuery(question, extra)
            scrollToBottom(force = true)
        } catch (_: Exception) {
            currentSession?.let { session ->
                if (session.messageViewModel.answer.value.isEmpty()) {
                    messages.remove(session.messageViewModel)
                }
            }
            setStreaming(false)
            setLoading(false)
            currentSession = null
            MyToast.show("请求出现错误,请稍后重试")
        }
    }

    /**
     * Clears the loading state only when the id belongs to the current answer bubble, so a late
     * signal from an older bubble has no effect.
     */
    fun cancelLoadingFor(id: Long) {
        val currentId = currentSession?.messageViewModel?.id
        if (currentId == id) {
            setLoading(false)
        }
    }

    fun toggleDeepThink() {
        if (isDeepThinkAvailable()) {
            setDeepThinkEnabled(!isDeepThinkEnabled())
        }
    }

    fun toggleOnlineSearch() {
        if (isOnlineSearchAvailable()) {
            setOnlineSearchEnabled(!isOnlineSearchEnabled())
        }
    }

    fun isDeepThinkEnabled(): Boolean = deepThinkEnabled.value

    fun isOnlineSearchEnabled(): Boolean = onlineSearchEnabled.value

    /**
     * A feature is offered only when the agent flag is exactly "1"; a null agent offers neither.
     */
    fun isDeepThinkAvailable(): Boolean = agentState.value?.showDeepThink == "1"

    fun isOnlineSearchAvailable(): Boolean = agentState.value?.showOnlineSearch == "1"

    fun getSessionId(): String? = sessionId.value

    fun setSessionId(value: String?) {
        sessionId.value = value
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun isLoading(): Boolean = loading.value

    fun isStreaming(): Boolean = busy.value

    fun setStreaming(value: Boolean) {
        busy.value = value
    }

    fun setDeepThinkEnabled(enabled: Boolean) {
        this.deepThinkEnabled.value = enabled
    }

    fun setOnlineSearchEnabled(enabled: Boolean) {
        this.onlineSearchEnabled.value = enabled
    }

    fun setScrollToBottomRequest(value: ScrollToBottomRequest) {
        scrollToBottomRequest.value = value
    }

    fun getScrollRequest(): ScrollToBottomRequest = scrollToBottomRequest.value

    fun getBusyMessage(): String {
        // Reads the global app config rather than agentState, and uses a fixed name when none is
        // configured.
        val agentName = AppConfigInstance.appConfigData?.agent?.agentName ?: "小辣萌"
        return "${agentName}还在学习中,请稍后再问"
    }

    fun scrollToBottom(force: Boolean = false) {
        // Version grows by one per call; the UI compares versions to know a new scroll was asked
        // for.
        scrollToBottomRequest.value = ScrollToBottomRequest(
            version = scrollToBottomRequest.value.version + 1,
            force = force
        )
    }

    fun stopAnswer(removeIfEmpty: Boolean = true) {
        // With no stream running, only the loading flag needs clearing.
        if (!isStreaming()) {
            setLoading(false)
            return
        }

        // Streaming without a session is treated as a stuck flag and just reset.
        val session = currentSession ?: run {
            setStreaming(false)
            setLoading(false)
            return
        }

        // The event source is cancelled and currentSession cleared before touching the bubble, so
        // any callbacks still queued fail the identity checks and are ignored.
        session.eventSource?.cancel()
        session.eventSource = null
        session.pendingMoreAskList = emptyList()
        session.pendingRecommendNewsList = emptyList()
        currentSession = null

        val current = session.messageViewModel
        // With removeIfEmpty an answer that produced no text is dropped entirely; otherwise a
        // partial answer is kept and marked completed.
        if (removeIfEmpty) {
            if (current.answer.value.isEmpty()) {
                messages.remove(current)
            } else if (!current.isFinished()) {
                current.status.value = AnswerStatus.COMPLETED
            }
        } else if (!current.isFinished()) {
            current.status.value = AnswerStatus.COMPLETED
        }

        setStreaming(false)
        setLoading(false)
    }

    /**
     * stopAnswer runs first so the stream is cancelled before its bubble is cleared; an empty
     * session id makes the next question start a new conversation.
     */
    fun clearSession() {
        stopAnswer(removeIfEmpty = true)
        messages.clear()
        currentSession = null
        setSessionId("")
        setLoading(false)
        scrollToBottom(force = true)
    }

    fun restoreSession(sessionId: String, restoredMessages: List<AiChatMessageViewModel>) {
        // Stops the live answer before replacing the list so no stream writes into the restored
        // messages.
        stopAnswer(removeIfEmpty = true)
        currentSession = null
        messages.clear()
        messages.addAll(restoredMessages)
        setSessionId(sessionId)
        setStreaming(false)
        setLoading(false)
        scrollToBottom(force = true)
    }

    /**
     * Takes size items starting at recommendOffset and wraps to the start when the list runs out;
     * with 7 items, offset 5 and size 5 it returns items 5, 6, 0, 1, 2 and leaves the offset at 3.
     */
    fun takeRecommendBatch(size: Int = 5): List<QaItem> {
        if (recommendQaList.isEmpty()) {
            // An empty source returns an empty list and leaves the offset unchanged.
            return mutableStateListOf()
        }

        val result = mutableListOf<QaItem>()
        var remaining = size
        while (remaining > 0) {
            val available = recommendQaList.size - recommendOffset
            if (available >= remaining) {
                result.addAll(recommendQaList.subList(recommendOffset, recommendOffset + remaining))
                recommendOffset += remaining
                remaining = 0
            } else {
                result.addAll(recommendQaList.subList(recommendOffset, recommendQaList.size))
                remaining -= available
                recommendOffset = 0
            }
        }
        return result
    }

    /**
     * Expects the caller to have set streaming; loading is set here and lasts until
     * cancelLoadingFor or a stop clears it.
     */
    fun sendQuery(query: String, extra: String = "") {
        val answerMessage = AiChatMessageViewModel()
        val session = AnswerSession(messageViewModel = answerMessage)
        currentSession = session
        setLoading(true)
        messages += answerMessage

        val bodyJson = JSONObject().apply {
            put("query", query)
            if (extra.isNotEmpty()) {
                put("extra", extra)
            }
            // session_id is sent only once the server has assigned one.
            if (!sessionId.value.isNullOrEmpty()) {
                put("session_id", getSessionId())
            }
            // Features are sent as "1" when offered and switched on, otherwise "2"; a switch left
            // on for an agent that no longer offers the feature still sends "2".
            put("deep_think", if (isDeepThinkAvailable() && isDeepThinkEnabled()) "1" else "2")
            put("online_search", if (isOnlineSearchAvailable() && isOnlineSearchEnabled()) "1" else "2")
        }
        val requestBody = bodyJson.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // This model is the callback target, so events for this request come back through onEvent,
        // onClosed and onFailure.
        session.eventSource = AiApi.newEventSource(
            AiApi.newRequestBuilder("api/app/v1/ai/ask").method("POST", requestBody).build(),
            this
        )
        session.eventSource?.connect(AiApi.getOkHttpClient())
        // Suggestions are fetched alongside the stream and held on the session until the answer
        // finishes.
        getMoreAsk(query, session)
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        viewModels: List<BaseViewModel>?,
        vararg result: PagingResult?
    ) {
        // An empty result leaves the welcome lists as they were.
        if (viewModels.isNullOrEmpty()) {
            return
        }

        // The first element is taken to be the welcome data; its agent overrides the global config
        // agent when present.
        val welcomeRecommendData = viewModels[0] as AiChatViewModel
        applyAgent(welcomeRecommendData.agent ?: AppConfigInstance.appConfigData?.agent)
        recommendQaList.clear()
        recommendQaList.addAll(welcomeRecommendData.recommendQaList)
        visibleRecommendQaList.clear()
        // Resetting the offset makes the first batch start at the top of the new list.
        recommendOffset = 0
        visibleRecommendQaList.addAll(takeRecommendBatch())
        quickQaList.clear()
        quickQaList.addAll(welcomeRecommendData.quickQaList)
        cardQaList.clear()
        cardQaList.addAll(welcomeRecommendData.cardQaList)
        hotQaList.clear()
        hotQaList.addAll(welcomeRecommendData.hotQaList)
    }

    override fun onLoadFail(
        model: MvvmBaseModel<*, *>?,
        response: VocBaseResponse?,
        vararg result: PagingResult?
    ) {
    }

    /**
     * Closing the channel ends the collector loop; later callbacks from a still-open stream are
     * then refused by trySend.
     */
    override fun onCleared() {
        cancelSession(closeChannel = true)
        super.onCleared()
    }

    fun cancelCurrentSession() {
        // Keeps the channel open so the model can start new streams afterwards, though RxBus
        // delivery stays off.
        cancelSession(closeChannel = false)
    }

    private fun getMoreAsk(query: String, session: AnswerSession) {
        viewModelScope.launch {
            val response = AiApi
                .createService(XhnRmtKotlinApiInterface::class.java)
                .getMoreAsk("2", query, SharedPreferencesTools.getStringValue("oauth_token"))
            // Results for a session that was stopped or replaced while the request ran are
            // dropped.
            if (session !== currentSession) {
                return@launch
            }
            when (response) {
                is NetworkResponse.Success -> {
                    // A success with no data or only blank entries leaves nothing pending.
                    val data = response.body.data ?: return@launch
                    val moreAskList = data.suggested.orEmpty().filter { it.isNotBlank() }
                    val recommendNewsList = data.news.orEmpty().filter { !it.title.isNullOrBlank() }
                    if (moreAskList.isNotEmpty() || recommendNewsList.isNotEmpty()) {
                        // If the answer already finished without qualifying for suggestions, late
                        // results are discarded instead of stored.
                        if (session.hasAnswerFinished && !session.shouldAddMoreAsk) {
                            return@launch
                        }
                        // When the answer is still streaming these just wait on the session;
                        // commitSession returns early until finalizeSession calls it again.
                        session.pendingMoreAskList = moreAskList
                        session.pendingRecommendNewsList = recommendNewsList
                        commitSession(session)
                    }
                }

                is NetworkResponse.UnknownError -> Unit
                is NetworkResponse.ApiError -> Unit
                is NetworkResponse.NetworkError -> Unit
            }
        }
    }

    private fun commitSession(session: AnswerSession) {
        // Attaches only for the current session, after its answer finished and qualified, which
        // lets both getMoreAsk and finalizeSession call it in either order.
        if (session !== currentSession || !session.hasAnswerFinished || !session.shouldAddMoreAsk) {
            return
        }

        val shouldAppend = session.pendingMoreAskList.isNotEmpty() || session.pendingRecommendNewsList.isNotEmpty()
        if (!shouldAppend) {
            return
        }

        session.messageViewModel.moreAskList.addAll(session.pendingMoreAskList)
        session.messageViewModel.recommendNewsList.addAll(session.pendingRecommendNewsList)
        // Clearing the pending lists after appending keeps a second commit from adding them twice.
        session.pendingMoreAskList = emptyList()
        session.pendingRecommendNewsList = emptyList()
        scrollToBottom()
    }

    /**
     * Chat messages posted on the RxBus are sent as if typed; busy state still applies.
     */
    @Subscribe
    fun onAiChatMessage(aiChatMessageEvent: AiChatMessageEvent) {
        if (aiChatMessageEvent.message.isNotEmpty()) {
            sendMessage(aiChatMessageEvent.message)
        }
    }

    override fun onOpen(eventSource: EventSource, response: Response) {
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        // Called on a network thread; only queues the event so all session state is touched on the
        // main thread.
        sseEvents.trySend(SseCallbackEvent.Message(eventSource, data))
    }

    override fun onClosed(eventSource: EventSource) {
        sseEvents.trySend(SseCallbackEvent.Closed(eventSource))
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        sseEvents.trySend(SseCallbackEvent.Failure(eventSource))
    }

    /**
     * Runs on the main thread for each streamed chunk; chunks from any source other than the
     * current session's are ignored.
     */
    private fun handleSseMessage(eventSource: EventSource, data: String) {
        val session = currentSession ?: return
        if (session.eventSource !== eventSource) {
            return
        }

        try {
            // Each chunk is read into a message object; an unparsable chunk throws and is turned
            // into a toast, leaving the bubble as it was.
            val chatResult = GsonUtils.fromJson(data, AiChatMessageViewModel::class.java)!!

            val raw = chatResult.answer.value
            // Prefers the id in the chunk, then the stored one, then an empty string.
            val remoteSessionId = chatResult.sessionId.takeIf { !it.isNullOrEmpty() } ?: getSessionId() ?: ""
            // The session's own parser turns the raw text into thinking text, answer text, status
            // and duration, which replace the bubble's fields.
            val parsedAnswer = session.responseParser.parseChunk(raw)
            session.messageViewModel.apply {
                thinkingContent.value = parsedAnswer.thinkingText
                answer.value = parsedAnswer.answerText
                status.value = parsedAnswer.currentStatus
                thinkingDuration.value = parsedAnswer.duration

                type.value = chatResult.type.value
                desc.value = chatResult.desc.value
                note.value = chatResult.note.value
                skipMoreUrl.value = chatResult.skipMoreUrl.value ?: ""
                answerTitle.value = chatResult.answerTitle.value ?: ""
                sessionId = remoteSessionId
            }

            // Only a non-empty id from the server updates the conversation id, so later questions
            // join the same conversation.
            if (!chatResult.sessionId.isNullOrEmpty()) {
                setSessionId(chatResult.sessionId)
            }
        } catch (_: Exception) {
            MyToast.show("数据出现错误,请稍后重试")
        }
    }

    private fun onStreamCompleted(eventSource: EventSource) {
        finishSession(eventSource, AnswerStatus.COMPLETED)
    }

    private fun onStreamFailed(eventSource: EventSource) {
        finishSession(eventSource, AnswerStatus.FAILED)
    }

    /**
     * Shared end of a stream; the identity check ignores close or failure events for a stream
     * already cancelled by stopAnswer or replaced.
     */
    private fun finishSession(eventSource: EventSource, status: AnswerStatus) {
        val session = currentSession ?: return
        if (session.eventSource !== eventSource) {
            return
        }
        session.eventSource = null
        val current = session.messageViewModel
        current.status.value = status
        setStreaming(false)

        // Suggestions qualify only for a completed answer with text; this is checked before the
        // busy message below fills an empty answer.
        finalizeSession(session, status == AnswerStatus.COMPLETED && current.answer.value.isNotEmpty())
        // An empty answer, whether completed or failed, is shown as the busy message instead of a
        // blank bubble.
        if (current.answer.value.isEmpty()) {
            current.answer.value = getBusyMessage()
        }
        scrollToBottom()
    }

    /**
     * Unlike stopAnswer it leaves the bubble's status and text as they are and also unregisters
     * from the RxBus.
     */
    private fun cancelSession(closeChannel: Boolean) {
        currentSession?.eventSource?.cancel()
        currentSession?.eventSource = null
        currentSession = null
        setStreaming(false)
        setLoading(false)
        unsubscribeFromRxBus()
        if (closeChannel) {
            sseEvents.close()
        }
    }

    /**
     * Marks the answer finished; without qualification any pending suggestions are discarded,
     * otherwise they are committed now or when getMoreAsk returns.
     */
    private fun finalizeSession(session: AnswerSession, shouldAddMoreAsk: Boolean) {
        session.hasAnswerFinished = true
        session.shouldAddMoreAsk = shouldAddMoreAsk
        if (!shouldAddMoreAsk) {
            session.pendingMoreAskList = emptyList()
            session.pendingRecommendNewsList = emptyList()
            return
        }

        commitSession(session)
    }

}
