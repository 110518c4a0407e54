/*
 * Hosts the Compose news detail page for one article. createIntent packs a LaunchParams into
 * intent extras, and parseLaunchParams unpacks them, with defaults for missing keys. initView
 * copies the result into plain fields that ComposableContent reads. The content reports back
 * through callbacks: the loaded detail is stored and tracked, back presses go through the
 * activity's dispatcher, and exits go through NewsDetailHostExitCoordinator, which can launch a
 * confirm screen. onResume and onPause switch the resumed flag, page analytics and tracker timing,
 * and onDestroy reports the collected detail view.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.composables.NoRippleTheme
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.mobile.common.analytics.toMillis
import cn.com.elrotor.mobile.common.analytics.toOriginalityLabel
import cn.com.elrotor.mobile.common.customview.NewsType
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnnews.detail.compose.utils.NewsDetailTracker
import cn.com.elrotor.mobile.xhnnews.detail.video.NewsDetailHostExitCoordinator
import cn.com.elrotor.mobile.xhnnews.video.NewsSceneVideoRuntime
import com.umeng.socialize.UMShareAPI

class NewsDetailComposeActivity : BaseComposeActivity() {

    /**
     * Strongly typed launch arguments. Every default here is what parseLaunchParams returns for a
     * null intent or a missing extra.
     */
    data class LaunchParams(
        val newsId: String = "",
        val classId: String = "",
        val channelId: String? = null,
        val title: String = "",
        val zt: Int = 0,
        val isAtlas: Int = 0,
        val newsType: NewsType? = null,
        val isBigPic: Int = 0,
        val bigPic: String? = null,
        val from: String? = null,
        val openCommentDialog: Boolean = false,
        val scrollToComment: Boolean = false,
        val keyword: String = "",
        val detailTrackKey: String = "",
        val mediaId: String = "",
    )

    /**
     * True when newsType is DETAIL_VIDEO or isAtlas is 14. It drops the page color and forces dark
     * status-bar icons off.
     */
    private var isVideo = false
    private var isVote = false
    private var scrollToComment = false
    private var openCommentDialog = false
    private var zt = 0
    private var isAtlas = 0
    private var isBigPic = 0
    private var bigPic: String? = null
    private var from: String? = null
    /**
     * Stays null until the content calls onDetailLoaded. The exit coordinator, view tracking and
     * the onDestroy report all read it and must accept null.
     */
    private var newsDetail: News_detail? = null
    /**
     * Gates trackArticleDetailView so the view event is only sent while the activity is in the
     * foreground.
     */
    private var resumed = false
    private var newsId: String = ""
    private var classId: String = ""
    private var title: String = ""
    private var keyword: String = ""
    private var detailTrackKey: String = ""
    private var mediaId: String = ""
    /**
     * Collects reading time through resume and pause, is marked finished by the return-to-live
     * click, and reports once in onDestroy.
     */
    private val tracker = NewsDetailTracker()

    /**
     * Must run before the first composition, because the fields it fills are plain vars rather
     * than Compose state, so later writes would not recompose the screen. Every LaunchParams field
     * is copied except channelId.
     */
    private fun loadLaunchParams() {
        val params = parseLaunchParams(intent)
        newsId = params.newsId
        classId = params.classId
        title = params.title
        isAtlas = params.isAtlas
        zt = params.zt
        isBigPic = params.isBigPic
        bigPic = params.bigPic
        from = params.from
        isVideo = params.newsType == NewsType.DETAIL_VIDEO || params.isAtlas == 14
        isVote = params.newsType == NewsType.VOTE
        scrollToComment = params.scrollToComment
        openCommentDialog = params.openCommentDialog
        detailTrackKey = params.detailTrackKey
        keyword = params.keyword
        mediaId = params.mediaId
    }

    /**
     * Compose 内容绑定入口。
     */
    @UnstableApi
    @Composable
    override fun ComposableContent() {
        val view = LocalView.current
        XhnTheme(forceDarkMode = false) {
            val colors = LocalSemanticColors.current
            val darkTheme = LocalDarkTheme.current
            // Video pages get Color.Unspecified instead of the semantic page color, for both the
            // main box and the bottom inset strip.
            val pageBackground = if (isVideo) Color.Unspecified else colors.pageBackground
            // Runs again whenever isVideo or the theme changes. For example, a light non-video
            // page gets light status and navigation bars (dark icons), while a video page always
            // gets a non-light status bar and only the navigation bar follows the theme.
            LaunchedEffect(isVideo, darkTheme) {
                // If the view's context is not an Activity (for example a wrapper), the effect
                // returns without touching the system bars.
                val activity = view.context as? Activity ?: return@LaunchedEffect
                activity.window?.let { window ->
                    val controller = WindowInsetsControllerCompat(window, window.decorView)
                    controller.isAppearanceLightStatusBars = !isVideo && !darkTheme
                    controller.isAppearanceLightNavigationBars = !darkTheme
                }
            }
            NoRippleTheme {
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(pageBackground),
                    contentAlignment = Alignment.Center,
                ) {
                    // classId is passed as the screen's channelId, and this host always reports
                    // isAtlasVideo as false.
                    NewsDetailScreenContent(
                        newsId = newsId,
                        channelId = classId,
                        isVideo = isVideo,
                        isAtlasVideo = false,
                        isVote = isVote,
                        scrollToComment = scrollToComment,
                        openCommentDialog = openCommentDialog,
                        zt = zt,
                        isAtlas = isAtlas,
                        isBigPic = isBigPic,
                        bigPic = bigPic,
                        from = from,
                        onBackPressed = { dispatchBackPress() },
                        onExitWithPlaybackHandoff = { handoff -> exitWithPlaybackHandoff(handoff) },
                        onDetailLoaded = { detail ->
                            newsDetail = detail
                            trackArticleDetailView(detail)
                        },
                        onReturnToLiveClick = {
                            tracker.finished = true
                        },
                    )
                    // A strip as tall as the navigation-bar inset, pinned to the bottom, so the
                    // area behind the navigation bar shows the same background as the page.
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .windowInsetsBottomHeight(WindowInsets.navigationBars)
                                .background(pageBackground)
                                .align(Alignment.BottomCenter),
                    )
                }
            }
        }
    }

    /**
     * Compose 容器初始化。
     */
    override fun initView() {
        loadLaunchParams()

        // Bound to this activity's lifecycle, so the callback is only active while the activity is
        // at least started.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // 视频场景运行时已消费返回键时不再继续分发
                    if (NewsSceneVideoRuntime.consumeBackPress()) {
                        return
                    }
                    // Disabling itself before re-dispatching lets the dispatcher skip this
                    // callback and fall through to the default behavior. Without this, the call
                    // would re-enter handleOnBackPressed forever.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            },
        )
    }

    /**
     * 透传返回事件到 Activity 回退链，供页面内容层拦截 Back 后继续默认行为。
     */
    fun dispatchBackPress() {
        // Goes through the dispatcher rather than finish(), so the callback registered in initView
        // and its video-runtime check still run.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The coordinator decides whether to call onContinue right away or first launch a confirm
     * intent through resultLauncher.
     */
    private fun exitWithPlaybackHandoff(onContinue: () -> Unit) {
        NewsDetailHostExitCoordinator.requestExit(
            activity = this,
            isVideo = isVideo,
            newsDetail = newsDetail,
            onContinue = onContinue,
            launchConfirmIntent = { intent -> resultLauncher.launch(intent) },
        )
    }

    /**
     * Set up as a property initializer, so registration happens during construction, before the
     * activity reaches STARTED, which the Activity Result API requires. The result code and data
     * are ignored.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleExitConfirmResult()
        }

    private fun handleExitConfirmResult() {
        // Only the activity is passed on, so the coordinator has to settle the exit from its own
        // state.
        NewsDetailHostExitCoordinator.onExitConfirmResult(this)
    }

    /**
     * Called from onDetailLoaded and from each onResume, so one view event can be sent per resume
     * once the detail is known.
     */
    private fun trackArticleDetailView(newsDetail: News_detail?) {
        if (!resumed || newsDetail == null) return
        // A blank detail ID falls back to the launch newsId. For example, ID "" with newsId "123"
        // gives "123". If both are blank, or the title is blank, nothing is sent.
        val articleId = newsDetail.ID?.takeIf { it.isNotBlank() } ?: newsId
        val articleName = newsDetail.title.orEmpty()
        if (articleId.isBlank() || articleName.isBlank()) return
        val properties =
            mutableMapOf<String, Any?>(
                "article_name" to articleName,
                "article_type" to "新闻稿件",
                "article_id" to articleId,
                "originality" to toOriginalityLabel(newsDetail.originality),
                "current_page_name" to "稿件详情",
                "current_page_id" to "article_details_pg",
                "current_create_date" to toMillis(newsDetail.PublishTime),
            )
        // The optional author and topic keys are added only when non-blank, so blank values never
        // reach analytics.
        newsDetail.Author?.takeIf { it.isNotBlank() }?.let {
            properties["article_author"] = it
        }
        newsDetail.special_topic_name?.takeIf { it.isNotBlank() }?.let {
            properties["special_topic_name"] = it
        }
        SPIInstance.analyticsService().trackEvent(
            eventName = "article_details_pg",
            properties = properties,
        )
    }

    /**
     * Activity 返回结果回调。
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Forwards every result to the share SDK, so results from activities it started reach its
        // callbacks.
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI
            .get(this)
            .onActivityResult(requestCode, resultCode, data)
    }

    /**
     * resume 回调。
     */
    override fun onResume() {
        super.onResume()
        tracker.resume()
        // Set before the retry below, otherwise the guard in trackArticleDetailView would drop a
        // detail that loaded while the page was paused.
        resumed = true
        SPIInstance.analyticsService().onPageStart("article_details_pg")
        trackArticleDetailView(newsDetail)
    }

    /**
     * pause 回调。
     */
    override fun onPause() {
        // Cleared first, so a detail that arrives after this point is not tracked until the next
        // resume.
        resumed = false
        SPIInstance.analyticsService().onPageEnd("article_details_pg")
        tracker.pause()
        super.onPause()
    }

    /**
     * destroy 回调。
     */
    override fun onDestroy() {
        // Runs before super, and newsDetail may still be null if loading never finished.
        tracker.reportDetailView(newsId, keyword, detailTrackKey, newsDetail)
        super.onDestroy()
    }

    /**
     * 路由入参解析工具。
     */
    companion object {
        /**
         * Literal extra keys shared by createIntent and parseLaunchParams. Any sender must use
         * these exact spellings and letter case.
         */
        const val TITLE_EXTRA = "title"
        const val ZT_EXTRA = "zt"
        const val IS_ATLAS_EXTRA = "isAtlas"
        const val NEWS_TYPE_EXTRA = "newsType"
        const val IS_BIG_PIC_EXTRA = "IsBigPic"
        const val BIG_PIC_EXTRA = "BigPic"
        const val FROM_EXTRA = "from"
        const val SCROLL_TO_COMMENT_EXTRA = "scrollToComment"
        const val OPEN_COMMENT_DIALOG_EXTRA = "openCommentDialog"
        const val DETAIL_TRACK_KEY_EXTRA = "detailTrackKey"
        const val KEYWORD_EXTRA = "keyword"
        const val MEDIA_ID_EXTRA = "mediaId"
        const val NEWS_ID_EXTRA = "newsID"
        const val CLASS_ID_EXTRA = "classid"
        const val CHANNEL_ID_EXTRA = "channleId"

        /**
         * 将强类型 LaunchParams 转为当前底层可承载的 Bundle。
         */
        fun createIntent(
            context: Context,
            params: LaunchParams,
        ): Intent =
            Intent(context, NewsDetailComposeActivity::class.java).apply {
                // Nullable values are written as-is, so absent optional fields are stored as null
                // extras rather than left out.
                putExtra(NEWS_ID_EXTRA, params.newsId)
                putExtra(CLASS_ID_EXTRA, params.classId)
                putExtra(CHANNEL_ID_EXTRA, params.channelId)
                putExtra(TITLE_EXTRA, params.title)
                putExtra(ZT_EXTRA, params.zt)
                putExtra(IS_ATLAS_EXTRA, params.isAtlas)
                putExtra(NEWS_TYPE_EXTRA, params.newsType)
                putExtra(IS_BIG_PIC_EXTRA, params.isBigPic)
                putExtra(BIG_PIC_EXTRA, params.bigPic)
                putExtra(FROM_EXTRA, params.from)
                putExtra(OPEN_COMMENT_DIALOG_EXTRA, params.openCommentDialog)
                putExtra(SCROLL_TO_COMMENT_EXTRA, params.scrollToComment)
                putExtra(DETAIL_TRACK_KEY_EXTRA, params.detailTrackKey)
                putExtra(KEYWORD_EXTRA, params.keyword)
                putExtra(MEDIA_ID_EXTRA, params.mediaId)
            }

        /**
         * 统一解析路由入参。
         */
        fun parseLaunchParams(intent: Intent?): LaunchParams {
            // A null intent gives an all-default LaunchParams, which means an empty newsId.
            intent ?: return LaunchParams()
            return LaunchParams(
                newsId = intent.getStringExtra(NEWS_ID_EXTRA).orEmpty(),
                classId = intent.getStringExtra(CLASS_ID_EXTRA).orEmpty(),
                channelId = intent.getStringExtra(CHANNEL_ID_EXTRA),
                title = intent.getStringExtra(TITLE_EXTRA).orEmpty(),
                zt = intent.getIntExtra(ZT_EXTRA, 0),
                isAtlas = intent.getIntExtra(IS_ATLAS_EXTRA, 0),
                newsType = intent.parseNewsType(),
                isBigPic = intent.getIntExtra(IS_BIG_PIC_EXTRA, 0),
                bigPic = intent.getStringExtra(BIG_PIC_EXTRA),
                from = intent.getStringExtra(FROM_EXTRA).takeIf { intent.hasExtra(FROM_EXTRA) },
                openCommentDialog = intent.getBooleanExtra(OPEN_COMMENT_DIALOG_EXTRA, false),
                scrollToComment = intent.getBooleanExtra(SCROLL_TO_COMMENT_EXTRA, false),
                detailTrackKey = intent.getStringExtra(DETAIL_TRACK_KEY_EXTRA).orEmpty(),
                keyword = intent.getStringExtra(KEYWORD_EXTRA).orEmpty(),
                mediaId = intent.getStringExtra(MEDIA_ID_EXTRA).orEmpty(),
            )
        }

        /**
         * 适配不同系统 SDK 下的 Serializable 取值 API。
         */
        fun Intent.parseNewsType(): NewsType? {
            // A missing key gives null, so the page is treated as non-video unless isAtlas is 14,
            // and as non-vote.
            if (!hasExtra(NEWS_TYPE_EXTRA)) {
                return null
            }
            // API 33 and later use the typed getter. Older versions cast with as?, so a value of
            // another type becomes null instead of throwing.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra(NEWS_TYPE_EXTRA, NewsType::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializableExtra(NEWS_TYPE_EXTRA) as? NewsType
            }
        }
    }
}
