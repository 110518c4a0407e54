/*
 * Holds the state and one-shot events for a Compose news detail screen, and runs every network,
 * database and analytics call the screen triggers. Construction refreshes the audio flag and
 * starts loadNewsDetail. A successful load writes the article into the immutable NewsDetailUiState
 * and then starts the follow-up loads. User actions (favorite, like, follow, comment, reply,
 * share, broadcast) read the article back from uiState, often update it optimistically and roll
 * back on failure. Toasts, dialogs and scroll requests go out once each through a buffered channel
 * exposed as eventFlow, while share results and the reading-points job are tracked in private
 * fields that later calls consult.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose

import android.os.SystemClock
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.analytics.toOriginalityLabel
import cn.com.elrotor.mobile.common.api.zimeitihao.Media
import cn.com.elrotor.mobile.common.api.zimeitihao.Vote
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListMvvmModel
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel
import cn.com.elrotor.mobile.common.customview.BaseRouter
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.DingyueColumnPopupWindowEvent
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.comment.ICommentService
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.ZanAnimPopupView
import cn.com.elrotor.mobile.common.webview.FavoritesEventPoster
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailModel
import cn.com.elrotor.mobile.xhnnews.detail.aidialog.api.AiApi
import cn.com.elrotor.mobile.xhnnews.detail.api.XhnRmtApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.bean.DetailTextBeanForXhnRmt
import cn.com.elrotor.mobile.xhnnews.detail.model.NewsDetailComposeModelForXhnRmt
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeModel
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.vote.VoteComposableModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException

/**
 * favoriteType, isAtlas, isBigPic, bigPicUrl and fromType are read only by the local favorite
 * branches. isAuthorComment picks "8" instead of "0" as the origin sent with comments and replies.
 * isPreview seeds the state and is written again on every successful load.
 */
@StabilityInferred(parameters = 0)
class NewsDetailComposeViewModel(
    val newsId: String,
    val classId: String,
    val isAuthorComment: Boolean = false,
    val isPreview: Boolean = false,
    private val favoriteType: Int = 0,
    private val isAtlas: Int = 0,
    private val isBigPic: Int = 0,
    private val bigPicUrl: String? = null,
    private val fromType: String? = null
) : ViewModel() {

    /**
     * The state is seeded with isAuthorComment and isPreview so the UI has them before any load
     * finishes. Every write uses update with copy, so each callback changes only its own fields
     * and a late response cannot wipe fields written by another.
     */
    private val _uiState = MutableStateFlow(NewsDetailUiState(isAuthorComment = isAuthorComment, isPreview = isPreview))
    val uiState: StateFlow<NewsDetailUiState> = _uiState.asStateFlow()

    /**
     * BUFFERED lets send return without waiting for a collector until the buffer fills.
     * receiveAsFlow hands each event to one collector once and does not replay it, unlike uiState.
     */
    private val _eventChannel = Channel<NewsDetailEvent>(Channel.BUFFERED)
    val eventFlow: Flow<NewsDetailEvent> = _eventChannel.receiveAsFlow()

    private val newsDetailModel = NewsDetailModel()
    private val commentModel = CommentModel()
    private val newsService = VocServiceLoader.load(INewsService::class.java)
    private val loginService = VocServiceLoader.load(ILoginService::class.java)
    /**
     * Replaced by a new instance on every fetchComments call; only the latest instance's listener
     * is referenced here.
     */
    private var commentListModel: CommentListMvvmModel? = null
    /**
     * pendingShareId and pendingShareExpiry are armed by shareNews and consumed by
     * handleShareResult; a null id means no share is waiting.
     */
    private var pendingShareId: String? = null
    private var pendingShareExpiry: Long = 0L
    /**
     * Held so a reload or onCleared can cancel a countdown that has not yet awarded points.
     */
    private var readingPointsJob: Job? = null

    companion object {
        /**
         * 2 * 60 * 1000 = 120000 ms, compared against SystemClock.elapsedRealtime, so changes to
         * the wall clock do not shorten or extend the window.
         */
        private const val SHARE_WINDOW_MS = 2 * 60 * 1000L
        /**
         * handleShareResult accepts only these three codes; any other value is ignored without
         * touching the pending share.
         */
        private const val SHARE_STATE_SUCCESS = 1
        private const val SHARE_STATE_FAILED = -1
        private const val SHARE_STATE_OTHER = 2
    }

    /**
     * The audio flag is set first and does not depend on the network. The load starts as soon as
     * the ViewModel is built, so the constructor arguments must already be final.
     */
    init {
        refreshAudioPlayingState()
        loadNewsDetail()
    }

    private fun clearPendingShare() {
        pendingShareId = null
        pendingShareExpiry = 0L
    }

    /**
     * Builds the analytics map shared by share and like tracking. The id falls back to newsId when
     * news.ID is null or blank, so ID "" with newsId "42" reports article_id "42". Nothing is sent
     * when both ids are blank or the title is missing. Author, topic name and status keys are
     * added only when non-blank.
     */
    private fun trackArticleEvent(eventName: String, news: News_detail, buttonName: String, statusOverride: String? = null) {
        val articleId = news.ID?.takeIf { it.isNotBlank() } ?: newsId
        val articleName = news.title ?: ""
        if (articleId.isBlank() || articleName.isBlank()) return
        val params = mutableMapOf<String, String>(
            "button_name" to buttonName,
            "article_name" to articleName,
            "article_type" to "新闻稿件",
            "article_id" to articleId,
            "originality" to toOriginalityLabel(news.originality),
            "current_page_name" to "稿件详情",
            "current_page_id" to "article_details_pg"
        )
        if (!statusOverride.isNullOrBlank()) {
            params["button_status"] = statusOverride
        }
        if (!news.Author.isNullOrBlank()) {
            params["article_author"] = news.Author
        }
        if (!news.special_topic_name.isNullOrBlank()) {
            params["special_topic_name"] = news.special_topic_name
        }
        SPIInstance.monitorService.onEventWithMap(eventName, params)
    }

    fun handleShareResult(state: Int) {
        // An unknown code returns before the pending share is cleared, so a later valid result
        // inside the window can still be recorded.
        if (state != SHARE_STATE_SUCCESS && state != SHARE_STATE_FAILED && state != SHARE_STATE_OTHER) return
        val shareId = pendingShareId ?: return
        // Example: shareNews at elapsedRealtime 50000 sets expiry 170000; a result at 171000 only
        // clears the pending share and reports nothing.
        if (SystemClock.elapsedRealtime() > pendingShareExpiry) {
            clearPendingShare()
            return
        }
        // Without a loaded article this returns but keeps the pending share; the mismatch branch
        // below clears it.
        val news = _uiState.value.news ?: return
        val currentId = news.ID?.takeIf { it.isNotBlank() } ?: newsId
        // Drops a result whose article id differs from the one armed by shareNews, using the same
        // ID-or-newsId fallback as trackArticleEvent.
        if (currentId != shareId) {
            clearPendingShare()
            return
        }
        when (state) {
            SHARE_STATE_SUCCESS -> trackArticleEvent("article_details_result", news, "转发", "转发")
            SHARE_STATE_FAILED -> trackArticleEvent("article_details_result", news, "转发", "转发失败")
            // SHARE_STATE_OTHER reports nothing but still clears the pending share below.
            SHARE_STATE_OTHER -> Unit
        }
        clearPendingShare()
    }

    /**
     * Builds a fresh comment list model and refreshes it; its listener turns the flat list of
     * section headers and comments into the hot and latest lists. The try only guards construction
     * and the refresh call, not the listener callbacks.
     */
    fun fetchComments() {
        viewModelScope.launch {
            try {
                commentListModel = CommentListMvvmModel(
                    object : IBaseModelListener<List<BaseViewModel>> {
                        override fun onLoadFinish(model: MvvmBaseModel<*, *>, data: List<BaseViewModel>?, vararg result: PagingResult) {
                            // BaseViewModel 列表包含 TitleLabelViewModel 和 Comment
                            val hotComments = mutableListOf<CommentItemState>()
                            val latestComments = mutableListOf<CommentItemState>()
                            // Starts false, so comments that come before any header land in the
                            // latest list.
                            var isHotSection = false

                            data?.forEach { item ->
                                when (item) {
                                    is TitleLabelViewModel -> {
                                        // Headers switch sections by title text: one containing 热门
                                        // starts the hot section and one containing 最新 starts the
                                        // latest section, while any other header leaves the flag
                                        // as it was. Example: [header 热门评论, c1, c2, header 最新评论,
                                        // c3] gives hot [c1, c2] and latest [c3].
                                        if (item.title?.contains("热门") == true) {
                                            isHotSection = true
                                        } else if (item.title?.contains("最新") == true) {
                                            isHotSection = false
                                        }
                                    }
                                    is Comment -> {
                                        // isLiked comes from local preferences keyed by comment
                                        // id, and addTime is turned into relative text by
                                        // DateUtil.getTimeAgo.
                                        val commentItem = CommentItemState(
                                            id = item.ID,
                                            content = item.Content,
                                            userName = item.UserName,
                                            userId = item.UserID,
                                            isGuest = item.isguest,
                                            avatarUrl = item.avatar,
                                            addTime = DateUtil.getTimeAgo(item.AddTime),
                                            location = item.location,
                                            zanCount = item.upvote,
                                            isLiked = SharedPreferencesTools.isCommentLiked(
                                                ComposeBaseApplication.instance, item.ID
                                            ),
                                            newsId = newsId,
                                            isHot = isHotSection
                                        )
                                        if (isHotSection) {
                                            hotComments.add(commentItem)
                                        } else {
                                            latestComments.add(commentItem)
                                        }
                                    }
                                }
                            }
                            // Both lists are replaced wholesale, so a refetch drops old entries
                            // and any optimistic like counts not reflected by the server.
                            _uiState.update { it.copy(
                                hotComments = hotComments,
                                comments = latestComments,
                                isCommentsLoading = false,
                                isCommentsLoadingMore = false
                            ) }
                        }

                        override fun onLoadFail(model: MvvmBaseModel<*, *>, response: VocBaseResponse?, vararg result: PagingResult) {
                            // Only the initial loading flag is cleared; the lists already shown
                            // stay in place.
                            _uiState.update { it.copy(isCommentsLoading = false) }
                        }
                    },
                    true,
                    0,
                    newsId,
                    null,
                    true,
                    null,
                    null
                )
                // The results arrive later through the listener above, not as a return value.
                commentListModel?.refresh()
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { it.copy(isCommentsLoading = false) }
            }
        }
    }

    /**
     * Sets loading and clears the previous error, then picks one of two detail sources.
     */
    fun loadNewsDetail() {
        _uiState.update { it.copy(isLoading = true, error = null) }

        // The Rmt model is used when the app-wide isXhnRmt flag is set or BaseRouter.checkNewsId
        // accepts newsId; otherwise the legacy NewsDetailModel is used.
        if (ComposeBaseApplication.isXhnRmt || BaseRouter.checkNewsId(newsId)) {
            NewsDetailComposeModelForXhnRmt(object : IBaseModelListener<List<News_detail>> {
                override fun onLoadFinish(model: MvvmBaseModel<*, *>, data: List<News_detail>?, vararg result: PagingResult) {
                    // Only the first element is used; a null or empty list ends in the 加载失败 error.
                    if (!data.isNullOrEmpty()) {
                        val detail = data[0]
                        var voteModel: VoteComposableModel? = null
                        // A vote that fails to parse or convert leaves voteModel null, and the
                        // article is still shown.
                        try {
                            val xhnRmtNewsItem = XhnRmtNewsItem()
                            // An empty vote string gives an item with no vote, and the converter's
                            // result for that case is stored as is.
                            xhnRmtNewsItem.vote = if (detail.vote.isNullOrEmpty()) null
                                else MoshiUtils.fromJson(detail.vote, Vote::class.java)
                            voteModel = XhnRmtNewsListConverterUtil.convertToVoteModel(xhnRmtNewsItem)
                            // isListItem false marks the vote for detail rendering rather than for
                            // a list row.
                            voteModel?.isListItem = false
                        } catch (e: Exception) { e.printStackTrace() }
                        // Comments are enabled only when isreply is 1, and isAuthenticated only
                        // when can_ask is the string "1". isLiked comes from local preferences
                        // keyed by newsId, not by the detail's ID.
                        _uiState.update { it.copy(
                            isLoading = false,
                            news = detail,
                            relatedNews = detail.related,
                            recommendations = detail.pushlist,
                            reporter = detail.reporter,
                            commentCount = detail.reply,
                            supportCount = detail.zan,
                            isCommentEnabled = detail.isreply == 1,
                            isPreview = this@NewsDetailComposeViewModel.isPreview,
                            voteModel = voteModel,
                            isLiked = SharedPreferencesTools.isNewsLiked(newsId),
                            isAuthenticated = detail.can_ask == "1"
                        ) }
                        // These calls read _uiState.value.news, so they must run after the update
                        // above. loadAuxiliaryData runs last because it reads ai_question from the
                        // stored article.
                        refreshFavoriteStatus()
                        checkMediaFollowStatus()
                        fetchComments()
                        startReadingPointsTimer()
                        showChangeSizeGuide()
                        // 加载辅助数据
                        loadAuxiliaryData()
                    } else {
                        _uiState.update { it.copy(isLoading = false, error = "加载失败") }
                    }
                }

                override fun onLoadFail(model: MvvmBaseModel<*, *>, response: VocBaseResponse?, vararg result: PagingResult) {
                    // The server message is shown when present, otherwise the generic 加载失败.
                    _uiState.update { it.copy(isLoading = false, error = response?.message ?: "加载失败") }
                }
            }, newsId, classId).refresh()
        } else {
            newsDetailModel.getNewsDetail(newsId, classId, "0", 0, object : MvvmNetworkObserver<Any> {
                override fun onSuccess(data: Any, hasMore: Boolean) {
                    // The observer is typed Any, so the result is cast to News_detail before use.
                    val detail = data as News_detail
                    var voteModel: VoteComposableModel? = null
                    try {
                        val xhnRmtNewsItem = XhnRmtNewsItem()
                        xhnRmtNewsItem.vote = if (detail.vote.isNullOrEmpty()) null
                            else MoshiUtils.fromJson(detail.vote, Vote::class.java)
                        voteModel = XhnRmtNewsListConverterUtil.convertToVoteModel(xhnRmtNewsItem)
                        voteModel?.isListItem = false
                    } catch (e: Exception) { e.printStackTrace() }
                    // Same fields as the Rmt branch except isAuthenticated, which keeps its
                    // previous value on this path.
                    _uiState.update { it.copy(
                        isLoading = false,
                        news = detail,
                        relatedNews = detail.related,
                        recommendations = detail.pushlist,
                        reporter = detail.reporter,
                        commentCount = detail.reply,
                        isCommentEnabled = detail.isreply == 1,
                        isLiked = SharedPreferencesTools.isNewsLiked(newsId),
                        supportCount = detail.zan,
                        isPreview = this@NewsDetailComposeViewModel.isPreview,
                        voteModel = voteModel
                    ) }
                    // This path runs fewer follow-ups: there is no media follow check, comment
                    // fetch or auxiliary load here.
                    refreshFavoriteStatus()
                    startReadingPointsTimer()
                    showChangeSizeGuide()
                }

                override fun onFailure(error: ResponseThrowable?) {
                    _uiState.update { it.copy(isLoading = false, error = error?.message ?: "加载失败") }
                }
            }, "0")
        }
    }

    /**
     * 加载辅助数据（相关新闻、推荐列表、记者信息及 AI 追问）
     */
    fun loadAuxiliaryData() {
        // Returns for ids that BaseRouter.checkNewsId accepts, so the extra requests run only on
        // the Rmt path reached through the isXhnRmt flag.
        if (BaseRouter.checkNewsId(newsId)) return

        // With no application instance there is no token, and nothing is requested.
        val ctx = ComposeBaseApplication.instance ?: return
        val accessToken = ctx.getToken()
        val api = XhnRmtApi.getService(XhnRmtApiInterface::class.java)

        // 1. 相关新闻
        viewModelScope.launch {
            // The three requests run concurrently and each overwrites only its own field when the
            // call succeeds. A failure or non-success response keeps the value copied from the
            // detail.
            try {
                val response = api.getRelatedNews(accessToken, newsId)
                if (response is NetworkResponse.Success) {
                    _uiState.update { it.copy(relatedNews = response.body) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 2. 推荐列表
        viewModelScope.launch {
            try {
                val response = api.getPushList(accessToken, newsId)
                if (response is NetworkResponse.Success) {
                    _uiState.update { it.copy(recommendations = response.body) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 3. 记者信息
        viewModelScope.launch {
            try {
                val response = api.getReporter(accessToken, newsId)
                if (response is NetworkResponse.Success) {
                    _uiState.update { it.copy(reporter = response.body) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Suggestions are cleared before the check, so reloading an article whose ai_question is
        // off removes any old questions.
        _uiState.update { it.copy(suggestedQuestions = emptyList()) }
        val currentNews = _uiState.value.news
        // This reads the stored article, so it depends on loadNewsDetail having written news
        // before this method is called.
        if (currentNews?.ai_question == 1) {
            viewModelScope.launch {
                try {
                    // Uses the AiApi service, not the XhnRmtApi service shared by the three
                    // requests above; this local api shadows the outer one.
                    val api = AiApi.getService(XhnRmtApiInterface::class.java)
                    when (val response = api.getNewsDetailSuggest(newsId)) {
                        is NetworkResponse.Success -> {
                            // A missing data or suggested field gives an empty list.
                            _uiState.update { it.copy(suggestedQuestions = response.body.data?.suggested ?: emptyList()) }
                        }
                        else -> Unit
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Delegates to fetchComments, which rebuilds the comment model.
     */
    fun refreshComments() {
        fetchComments()
    }

    /**
     * On Rmt builds the status is asked of the server through newsService; otherwise it is read
     * from the local favorites store.
     */
    fun refreshFavoriteStatus() {
        if (ComposeBaseApplication.isXhnRmt) {
            val news = _uiState.value.news ?: return
            newsService.checkFavorite(newsId, news.Url ?: "", news.title, object : MvvmNetworkObserver<VocBaseResponse> {
                override fun onSuccess(data: VocBaseResponse, hasMore: Boolean) {
                    // Only a stateCode of 1 is applied. Inside it, the flag is true only when the
                    // response is an XhnFavBaseBean whose data status is 1.
                    if (data.stateCode == 1) {
                        val isFavorite = (data as? XhnFavBaseBean)?.data?.status == 1
                        _uiState.update { it.copy(isFavorite = isFavorite) }
                    }
                }

                // On failure the previous isFavorite value is kept.
                override fun onFailure(error: ResponseThrowable?) {
                }
            })
        } else {
            val news = _uiState.value.news
            // The local lookup is keyed by newsId, classId, favoriteType as a string and the URL;
            // a result of 1 means favorited.
            val isFavorite = ShoucangUtil.getFavoriteState(
                ComposeBaseApplication.instance,
                newsId,
                classId,
                favoriteType.toString(),
                news?.Url ?: ""
            ) == 1
            _uiState.update { it.copy(isFavorite = isFavorite) }
        }
    }

    /**
     * Runs only for a logged-in user on a self-media article (is_media 1) whose media JSON parses
     * to an object with a non-empty id.
     */
    fun checkMediaFollowStatus() {
        val news = _uiState.value.news ?: return
        if (!SharedPreferencesTools.isLogin() || news.is_media != 1) return

        // Malformed JSON yields null instead of throwing, which ends the method below.
        val media = try {
            val str = news.media
            if (str.isNullOrEmpty()) null else MoshiUtils.fromJson(str, Media::class.java) as Media?
        } catch (e: Exception) {
            null
        }
        if (media == null || media.id.isNullOrEmpty()) return

        val ctx = ComposeBaseApplication.instance
        // Without a token no request is made and the follow flag keeps its value.
        val accessToken = ctx?.getToken() ?: return
        val uid = SharedPreferencesTools.getUserInfo("uid")
        viewModelScope.launch {
            try {
                val api = XhnRmtApi.getService(XhnRmtApiInterface::class.java)
                val response = api.checkMediaFollowStatus(accessToken, media.id!!, uid)
                // A code of 1 means followed; any other code sets the flag to false.
                val isFollowed = response.code == 1
                _uiState.update { it.copy(isMediaFollowed = isFollowed) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The current flag is captured before the request, and the Rmt callback sets its negation, not
     * the negation of the state at completion time.
     */
    fun toggleFavorite() {
        val news = _uiState.value.news ?: return
        val isCurrentlyFavorite = _uiState.value.isFavorite

        if (ComposeBaseApplication.isXhnRmt) {
            // Login is required only on the Rmt path; the local branch works without it.
            if (!SharedPreferencesTools.isLogin()) {
                sendEvent(NewsDetailEvent.ShowToast("您还未登录,请先登录"))
                loginService.toLogin(ComposeBaseApplication.instance)
                return
            }
            val favObserver = object : MvvmNetworkObserver<VocBaseResponse> {
                override fun onSuccess(data: VocBaseResponse, hasMore: Boolean) {
                    if (data.stateCode == 1) {
                        // After a successful change a favorites event is posted on RxBus for other
                        // listeners, and the server message, if any, is shown.
                        _uiState.update { it.copy(isFavorite = !isCurrentlyFavorite) }
                        RxBus.getInstance()
                            .let { FavoritesEventPoster.postFavoritesEvent(it) }
                        data.message?.let { sendEvent(NewsDetailEvent.ShowToast(it)) }
                    }
                }

                override fun onFailure(error: ResponseThrowable?) {
                    error?.message?.let { sendEvent(NewsDetailEvent.ShowToast(it)) }
                }
            }
            // The captured flag chooses between cancelling and adding.
            if (isCurrentlyFavorite) {
                newsService.cancelFavorite(newsId, news.Url, news.title, favObserver)
            } else {
                newsService.addFavorite(newsId, news.Url, news.title, favObserver)
            }
        } else {
            if (!isCurrentlyFavorite) {
                // Builds the local favorite record from the constructor's list-item flags plus
                // fields copied from the loaded article.
                val favorite = Shoucang().apply {
                    this.newsID = newsId
                    this.ClassID = classId
                    zt = favoriteType
                    ClassCn = news.ClassCn
                    flag = news.flag
                    IsAtlas = isAtlas
                    IsPic = news.IsPic
                    pic = news.pic
                    PublishTime = news.PublishTime
                    title = news.title
                    Url = news.Url
                    IsBigPic = isBigPic
                    BigPic = bigPicUrl
                    // A null fromType gives 0, as does any text toInt rejects: "3" gives 3 and
                    // "abc" gives 0.
                    from = try {
                        fromType?.toInt() ?: 0
                    } catch (e: Exception) {
                        0
                    }
                    // The item type is derived from the atlas, big-picture and picture flags by
                    // News_list.getFavItemType.
                    itemType = News_list.getFavItemType(isAtlas, isBigPic, news.IsPic)
                    // The video field is set only when the article has a non-empty video value.
                    if (!news.video.isNullOrEmpty()) video = news.video
                }
                ShoucangUtil.addFavorite(favorite, object : MvvmNetworkObserver<VocBaseResponse> {
                    override fun onSuccess(data: VocBaseResponse, hasMore: Boolean) {
                        if (data.stateCode == 1) {
                            _uiState.update { it.copy(isFavorite = true) }
                            RxBus.getInstance()
                                .let { FavoritesEventPoster.postFavoritesEvent(it) }
                            data.message?.let { sendEvent(NewsDetailEvent.ShowToast(it)) }
                        }
                    }

                    override fun onFailure(error: ResponseThrowable?) {
                        error?.message?.let { sendEvent(NewsDetailEvent.ShowToast(it)) }
                    }
                })
            } else {
                // Removal is keyed by newsId, classId and favoriteType without the URL that the
                // status lookup uses.
                ShoucangUtil.removeFavorite(newsId, classId, favoriteType.toString(), object : MvvmNetworkObserver<VocBaseResponse> {
                    override fun onSuccess(data: VocBaseResponse, hasMore: Boolean) {
                        if (data.stateCode == 1) {
                            _uiState.update { it.copy(isFavorite = false) }
                            RxBus.getInstance()
                                .let { FavoritesEventPoster.postFavoritesEvent(it) }
                            data.message?.let { sendEvent(NewsDetailEvent.ShowToast(it)) }
                        }
                    }

                    override fun onFailure(error: ResponseThrowable?) {
                        error?.message?.let { sendEvent(NewsDetailEvent.ShowToast(it)) }
                    }
                })
            }
        }

        // Reached right after the request is issued, before any result, so it fires whether or not
        // the change succeeds. A logged-out Rmt user returns earlier and is not counted.
        if (!TextUtils.isEmpty(newsId)) {
            SPIInstance.monitorService.onEventWithParams("news_detail_fav", MonitorParams.create().apply {
                put("class_id", classId)
                put("news_id", newsId)
            })
        }
    }

    /**
     * The login check comes before the self-media check, so a logged-out user is sent to login
     * even on an ordinary article.
     */
    fun toggleMediaFollow() {
        val news = _uiState.value.news ?: return
        if (!SharedPreferencesTools.isLogin()) {
            // This shows the toast directly with MyToast rather than through eventFlow.
            MyToast.show("您还未登录,请先登录")
            loginService.toLogin(ComposeBaseApplication.instance)
            return
        }
        if (news.is_media != 1) return

        val media = try {
            val str = news.media
            if (str.isNullOrEmpty()) null else MoshiUtils.fromJson(str, Media::class.java) as Media?
        } catch (e: Exception) {
            null
        }
        if (media == null || media.id.isNullOrEmpty()) return

        val ctx = ComposeBaseApplication.instance
        val accessToken = ctx?.getToken() ?: return
        // The flag captured here decides the direction, and the request is issued with it even if
        // the state changes while the call runs.
        val isFollowedNow = _uiState.value.isMediaFollowed
        viewModelScope.launch {
            try {
                val api = XhnRmtApi.getService(XhnRmtApiInterface::class.java)
                if (isFollowedNow) {
                    // The response is not read; the flag flips whenever the call returns without
                    // throwing.
                    api.cancelMediaFollow(accessToken, media.id!!, "", "", "")
                    _uiState.update { it.copy(isMediaFollowed = false) }
                    MyToast.show("取消关注成功")
                } else {
                    api.followMediaFollow(accessToken, media.id!!, "")
                    _uiState.update { it.copy(isMediaFollowed = true) }
                    MyToast.show("关注成功")
                }
            } catch (e: Exception) {
                // Any exception shows the failure message that matches the attempted direction,
                // and the flag stays unchanged.
                MyToast.show(if (isFollowedNow) "取消关注失败，请稍后重试" else "关注失败，请稍后重试")
            }
        }
    }

    fun followNews() {
        val news = _uiState.value.news ?: return
        // A null article ID is passed as an empty string.
        SPIInstance.newsService.follow(news.ID ?: "")
    }

    /**
     * The gates run in order: comments enabled, then login, then analytics, then the dialog event.
     */
    fun openComment() {
        val news = _uiState.value.news ?: return
        if (news.isreply != 1) return

        if (!SharedPreferencesTools.isLogin()) {
            sendEvent(NewsDetailEvent.ShowToast("您还未登录,请先登录"))
            loginService.toLogin(ComposeBaseApplication.instance)
            return
        }
        if (news.is_media == 1) {
            // Parses the media JSON without a guard; the analytics carry the media id only when
            // parsing yields one.
            val media = MoshiUtils.fromJson(news.media, Media::class.java) as Media?
            SPIInstance.monitorService.onEventWithParams("self-media_news_comment", MonitorParams.create().apply {
                put("title", news.title)
                put("news_id", news.ID)
                put("media_id", media?.id)
            })
        } else {
            SPIInstance.monitorService.onEvent("news_detail_comment")
        }
        sendEvent(NewsDetailEvent.OpenCommentDialog)
    }

    /**
     * Same gates as openComment, but it always sends the plain news_detail_comment event, even for
     * self-media articles.
     */
    fun openCommentWithEmoji() {
        val news = _uiState.value.news ?: return
        if (news.isreply != 1) return

        if (!SharedPreferencesTools.isLogin()) {
            sendEvent(NewsDetailEvent.ShowToast("您还未登录,请先登录"))
            loginService.toLogin(ComposeBaseApplication.instance)
            return
        }
        SPIInstance.monitorService.onEvent("news_detail_comment")
        sendEvent(NewsDetailEvent.OpenCommentDialogWithEmoji)
    }

    /**
     * Only emits the dialog event; the reply itself is sent later by postReply.
     */
    fun openReplyDialog(commentId: String, userName: String) {
        val news = _uiState.value.news ?: return
        if (news.isreply != 1) return

        if (!SharedPreferencesTools.isLogin()) {
            sendEvent(NewsDetailEvent.ShowToast("您还未登录,请先登录"))
            loginService.toLogin(ComposeBaseApplication.instance)
            return
        }
        sendEvent(NewsDetailEvent.OpenReplyDialog(commentId, userName))
    }

    /**
     * Arms the share window that handleShareResult checks, with the same id and title conditions
     * as trackArticleEvent. It must run before the share result arrives.
     */
    fun shareNews() {
        val news = _uiState.value.news ?: return
        val articleId = news.ID?.takeIf { it.isNotBlank() } ?: newsId
        val articleName = news.title ?: ""
        if (articleId.isNotBlank() && articleName.isNotBlank()) {
            pendingShareId = articleId
            pendingShareExpiry = SystemClock.elapsedRealtime() + SHARE_WINDOW_MS
            trackArticleEvent("article_details_clk", news, "转发")
        }
    }

    /**
     * Likes cannot be undone: nothing happens when the article is already liked or when issupport
     * is not 1. The count rises at once and falls back on failure, so 10 shows as 11 and returns
     * to 10 if the request fails.
     */
    fun toggleLike() {
        val news = _uiState.value.news ?: return
        if (_uiState.value.isLiked || news.issupport != 1) return

        trackLikeClick(news)
        _uiState.update { it.copy(
            isLiked = true,
            supportCount = it.supportCount + 1
        ) }

        // The default animation plays only when the article sets neither custom like icon.
        if (news.icon_like.isNullOrEmpty() && news.icon_liked.isNullOrEmpty()) {
            ZanAnimPopupView.showAnim()
        }

        // 自媒体点赞埋点
        if (news.is_media == 1) {
            // Same unguarded media parse as openComment, and the media id is attached when
            // present.
            val media = MoshiUtils.fromJson(news.media, Media::class.java) as Media?
            SPIInstance.monitorService.onEventWithParams("self-media_news_like", MonitorParams.create().apply {
                put("title", news.title)
                put("news_id", news.ID)
                put("media_id", media?.id)
            })
        } else {
            SPIInstance.monitorService.onEventWithParams("news_detail_like", MonitorParams.create().apply {
                put("news_id", newsId)
                put("class_id", classId)
            })
        }

        // API 调用点赞
        newsDetailModel.likeNews(newsId, object : MvvmNetworkObserver<VocBaseResponse> {
            override fun onSuccess(data: VocBaseResponse, hasMore: Boolean) {
                // On success only the result analytics are sent; the optimistic state is kept.
                trackLikeResult(news, "点赞")
            }

            // Undoes the optimistic update by clearing isLiked and subtracting one from the
            // current count.
            override fun onFailure(error: ResponseThrowable?) {
                // 点赞失败回滚
                _uiState.update { it.copy(
                    isLiked = false,
                    supportCount = it.supportCount - 1
                ) }
                trackLikeResult(news, "点赞失败")
                error?.message?.let { sendEvent(NewsDetailEvent.ShowToast(it)) }
            }
        })
    }

    private fun trackLikeClick(news: News_detail) {
        trackArticleEvent("article_details_clk", news, "点赞")
    }

    private fun trackLikeResult(news: News_detail, status: String) {
        trackArticleEvent("article_details_result", news, "点赞", status)
    }

    fun scrollToComments() {
        sendEvent(NewsDetailEvent.ScrollToComments)
    }

    /**
     * Content that fails CommentModel.checkContent is dropped with no message.
     */
    fun postComment(content: String, gif: String) {
        if (!CommentModel.checkContent(content)) return

        val from = if (isAuthorComment) "8" else "0"
        commentModel.postComment(newsId, content, from, gif, object : BaseCallbackInterface<VocBaseResponse> {
            override fun onSuccess(response: VocBaseResponse?) {
                // Success requires a non-null response with stateCode 1. It then refetches
                // comments, adds one to the count locally, emits the animation event and reports
                // the publish.
                if (response != null && response.stateCode == 1) {
                    sendEvent(NewsDetailEvent.ShowToast("评论成功"))
                    // 重新加载评论列表
                    fetchComments()
                    // 更新评论数
                    _uiState.update { it.copy(
                        commentCount = it.commentCount + 1
                    ) }
                    // 触发动画事件
                    sendEvent(NewsDetailEvent.CommentPosted)
                    // 上报埋点
                    val params = MonitorParams.create()
                    params.put("news_id", newsId)
                    params.put("class_id", classId)
                    SPIInstance.monitorService.onEventWithParams("news_comment_publish", params)
                } else {
                    // Uses the server message when one is given, otherwise the generic 评论失败.
                    sendEvent(NewsDetailEvent.ShowToast(response?.message ?: "评论失败"))
                }
            }

            override fun onFailure(response: VocBaseResponse?) {
                sendEvent(NewsDetailEvent.ShowToast(response?.message ?: "评论失败"))
            }

            override fun onFinish() {}
        })
    }

    /**
     * Same delegation as refreshComments.
     */
    fun reloadComments() {
        fetchComments()
    }

    /**
     * Nothing happens when the comment service is missing or rejects the content.
     */
    fun postReply(parentCommentId: String, content: String, gif: String) {
        val commentService = VocServiceLoader.load(ICommentService::class.java)
        if (commentService?.isContentValid(content) == true) {
            val isauthor = if (isAuthorComment) "8" else "0"
            commentService.reply(newsId, parentCommentId, content, isauthor, gif,
                object : BaseCallbackInterface<VocBaseResponse> {
                    override fun onSuccess(response: VocBaseResponse?) {
                        val msg = response?.message
                        // Nothing is shown when the message is null or empty, even if the reply
                        // succeeded. The list is refetched only when stateCode or oldStateCode is
                        // 1, and the message is shown either way.
                        if (msg?.isNotEmpty() == true) {
                            if (response.stateCode == 1 || response.oldStateCode == 1) {
                                // 回复成功，重新加载评论列表
                                fetchComments()
                            }
                            sendEvent(NewsDetailEvent.ShowToast(msg))
                        }
                    }

                    override fun onFailure(t: VocBaseResponse?) {
                        // A null failure response shows nothing, while a response with no message
                        // shows an empty toast.
                        t?.let { sendEvent(NewsDetailEvent.ShowToast(it.message ?: "")) }
                    }

                    override fun onFinish() {}
                })
        }
    }

    /**
     * A comment already liked in local preferences is ignored. Both lists are updated because the
     * id may appear in either, and the change is rolled back on failure.
     */
    fun likeComment(commentId: String) {
        val sp = ComposeBaseApplication.instance
        if (SharedPreferencesTools.isCommentLiked(sp, commentId)) return

        val news = _uiState.value.news ?: return

        // 乐观更新 UI
        _uiState.update { state ->
            state.copy(
                hotComments = state.hotComments.map {
                    if (it.id == commentId) it.copy(zanCount = it.zanCount + 1, isLiked = true) else it
                },
                comments = state.comments.map {
                    if (it.id == commentId) it.copy(zanCount = it.zanCount + 1, isLiked = true) else it
                }
            )
        }

        // 调用评论点赞 API
        val commentService = VocServiceLoader.load(ICommentService::class.java)
        // Uses the loaded article's ID, or an empty string, rather than the constructor's newsId.
        commentService?.likeComment(news.ID ?: "", commentId, object : MvvmNetworkObserver<VocBaseResponse> {
            override fun onSuccess(data: VocBaseResponse, hasMore: Boolean) {
            }

            override fun onFailure(error: ResponseThrowable?) {
                // 回滚 UI
                _uiState.update { state ->
                    state.copy(
                        hotComments = state.hotComments.map {
                            if (it.id == commentId) it.copy(zanCount = it.zanCount - 1, isLiked = false) else it
                        },
                        comments = state.comments.map {
                            if (it.id == commentId) it.copy(zanCount = it.zanCount - 1, isLiked = false) else it
                        }
                    )
                }
            }
        })
    }

    /**
     * If the player already holds this article it toggles play or pause; otherwise it starts a new
     * broadcast with text taken from the article or fetched.
     */
    fun playBroadcast() {
        val news = _uiState.value.news ?: return

        // 检查当前是否已有播放
        val audioService = SPIInstance.audioPlayerService
        // isCurrent matches by newsId, so a different article playing falls through to start a new
        // broadcast.
        if (audioService != null && audioService.isCurrent(newsId = newsId)) {
            audioService.togglePlay()
            return
        }

        // 如果 content_text 已有则直接使用，否则请求 RMT 正文
        if (!news.content_text.isNullOrEmpty()) {
            SPIInstance.audioPlayerService?.play(buildAiBroadcastModel(news, news.content_text))
        } else {
            // 异步请求 RMT 正文
            newsDetailModel.getDetailText(newsId, object : BaseCallbackInterface<DetailTextBeanForXhnRmt> {
                override fun onSuccess(response: DetailTextBeanForXhnRmt?) {
                    val text = response?.data?.text
                    if (!text.isNullOrEmpty()) {
                        SPIInstance.audioPlayerService?.play(buildAiBroadcastModel(news, text))
                    }
                }

                override fun onFailure(response: DetailTextBeanForXhnRmt?) {
                    sendEvent(NewsDetailEvent.ShowToast("语音播报获取失败"))
                }

                override fun onFinish() {}
            })
        }
    }

    /**
     * True only when the audio service exists, holds this article and is playing; otherwise the
     * flag is cleared.
     */
    fun refreshAudioPlayingState() {
        val audioService = SPIInstance.audioPlayerService
        val playing = audioService != null && audioService.isCurrent(newsId = newsId) && audioService.isPlaying()
        setAudioPlaying(playing)
    }

    fun setAudioPlaying(playing: Boolean) {
        _uiState.update { it.copy(isAudioPlaying = playing) }
    }

    /**
     * Uses newsId as the player id, and sets extraInfo to the topic only when is_topic is 1 and
     * the topic is non-blank, otherwise to "".
     */
    private fun buildAiBroadcastModel(news: News_detail, text: String): AiBroadcastViewModel {
        val model = AiBroadcastViewModel(
            playerType = 1,
            id = newsId,
            imgurl = news.pic,
            title = news.title ?: "",
            textdata = text,
            url = news.Url
        )
        model.PublishTime = news.PublishTime
        model.noText = toOriginalityLabel(news.originality)
        model.extraInfo = if (news.is_topic == 1 && !news.topic.isNullOrBlank()) news.topic else ""
        return model
    }

    /**
     * Empty text sends no event.
     */
    fun copyToClipboard(text: String) {
        if (text.isEmpty()) return
        sendEvent(NewsDetailEvent.CopyToClipboard(text))
    }

    /**
     * Gates in order: points enabled, the READ_NEWS rule allows points, an article is loaded, the
     * user is logged in, and no dedupe flag exists. The flag key is the mobile value followed by
     * newsId, so mobile "m" and newsId "42" give "m42".
     */
    fun canAccumulateReadingPoints(): Boolean {
        val mobile = SharedPreferencesTools.getUserInfo("mobile")
        if (!AppInfoManager.isPointsEnabled()) return false
        if (!AppPointsInfo.canGetPoints(AppPointsInfo.READ_NEWS)) return false
        // 门槛：内容有效性
        _uiState.value.news ?: return false
        // 门槛：登录状态
        if (!SharedPreferencesTools.isLogin()) return false
        // 门槛：当前账号是否已为该新闻加过分（手机号+newsId 去重）
        val key = mobile + newsId
        if (SharedPreferencesTools.getBoolean(key, false)) return false
        return true
    }

    /**
     * The guide is marked as shown before it is displayed, so it appears once for as long as that
     * preference holds.
     */
    fun showChangeSizeGuide() {
        if (SharedPreferencesTools.needShowChangeSizeGuide()) {
            SharedPreferencesTools.setChangeSizeGuideShown()
            MyToast.showChangeSizeGuide(
                ComposeBaseApplication.instance
            )
        }
    }

    /**
     * Any earlier countdown is cancelled first, so a reload does not run two timers. The gates are
     * checked before and again after the 10000 ms (10 s) wait, because login or the dedupe flag
     * may change in between.
     */
    fun startReadingPointsTimer() {
        readingPointsJob?.cancel()
        if (!canAccumulateReadingPoints()) return
        readingPointsJob = viewModelScope.launch {
            try {
                delay(10000)
                if (!canAccumulateReadingPoints()) return@launch
                addReadingPoints()
            } catch (e: CancellationException) {
            }
        }
    }

    /**
     * Cancelling a null or finished job does nothing.
     */
    fun cancelReadingPointsTimer() {
        readingPointsJob?.cancel()
        readingPointsJob = null
    }

    /**
     * The dedupe flag is written before the points request, so a failed request still blocks
     * another award for this account and article.
     */
    fun addReadingPoints() {
        val mobile = SharedPreferencesTools.getUserInfo("mobile")
        val key = mobile + newsId
        // 设置去重标记
        SharedPreferencesTools.putBoolean(key, true)
        // 调用积分 API
        PointsApiUtil.addPoints(AppPointsInfo.READ_NEWS, newsId = newsId, classId = classId)
    }

    /**
     * Launching lets the plain, non-suspending callbacks above emit events; once viewModelScope is
     * cancelled the launch does not run and the event is lost.
     */
    fun sendEvent(event: NewsDetailEvent) {
        viewModelScope.launch {
            _eventChannel.send(event)
        }
    }

    /**
     * Stops the points timer. Then, for an article that has both a channel id and a channel name,
     * it may post the subscribe popup event and always saves the channel.
     */
    override fun onCleared() {
        super.onCleared()
        cancelReadingPointsTimer()
        val news = _uiState.value.news ?: return
        if (!news.channelId.isNullOrEmpty() && !news.channelName.isNullOrEmpty()) {
            if (NewsSubscribeModel.shouldShowSubscribePopup(news.channelId)) {
                RxBus.getInstance().post(
                    DingyueColumnPopupWindowEvent(
                        news.channelId,
                        news.channelName
                    )
                )
            }
            SharedPreferencesTools.saveChannel(
                news.channelId,
                news.channelName,
                news.channelType
            )
        }
    }
}
