/*
 * Shows one web page on a Compose screen. initView reads the launch extras and logs the open, and
 * Content then renders the web view below an action bar. The web view's callbacks feed
 * handleUrlOverride, handlePageFinished and the progress handler. These update currentUrl, the
 * loading flag and whether sharing is allowed, which the action bar reads as Compose state. Calls
 * through WebActivityFunctionsInterface and setShareInfo change the bar's title, colour and
 * visibility, the window style and the share payload. Favorites go either through the network news
 * service, which needs a login, or through a local store that replies with Handler messages, and
 * both paths keep favoriteLiveData in step.
 */
package cn.com.elrotor.mobile.common.webview

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.composables.NoRippleTheme
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.hexToColor
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.theme.AppTheme
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.utils.MD5Tools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.beans.News_list
import cn.com.elrotor.mobile.common.beans.shoucang.Shoucang
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.ScanEvent
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import cn.com.elrotor.mobile.common.rxbusevent.ShareResultEvent
import cn.com.elrotor.mobile.common.rxbusevent.ShortVideoCallbackEvent
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.common.webview.javascriptinterface.WebActivityFunctionsInterface
import cn.com.elrotor.mobile.common.webview.utils.interceptUrl
import java.lang.ref.WeakReference
import org.json.JSONObject

class WebPageActivity : BaseComposeActivity(), WebActivityFunctionsInterface {

    // 自定义分享信息
    var shareTitle: String? = null
    var shareContent: String? = null
    var shareLink: String? = null
    var sharePic: String? = null
    var shareDesc: String? = null

    /**
     * When true, readIntentExtras copies the intent title into titleText; otherwise the bar title
     * stays empty until updateTitle sets it.
     */
    private var showTitle = false
    private var isBigPic = 0
    /**
     * Set by setShareInfo and cleared by handleUrlOverride on every http(s) navigation, so a
     * custom share payload lasts only until the next http(s) page loads.
     */
    var customShare = false
    /**
     * When false, share passes a no-op favorite callback and a status supplier that returns null
     * to the share sheet.
     */
    private var showFavorite = true

    // Intent 参数，由 initView 填充
    private var title: String? = ""
    private var url: String? = ""
    private var content: String? = ""
    private var favoriteDbId: String? = ""
    private var newsId: String? = ""
    private var picUrl: String? = ""
    private var bigPicUrl: String? = ""

    // Compose 可观察状态
    var isShareVisible by mutableStateOf(true)
    var isActionBarShown by mutableStateOf(true)
    var primaryColor by mutableStateOf(Color.White)
    var secondaryColor by mutableStateOf(hexToColor("#333333"))
    var isDarkTheme by mutableStateOf(false)
    @get:JvmName("titleTextState") var titleText by mutableStateOf("")

    // WebView 状态持有者
    private val webViewState = VocWebViewState()
    /**
     * The last URL seen from either handleUrlOverride or handlePageFinished. Empty until the first
     * one arrives, so share and toggleFavorite fall back to the intent url.
     */
    private var currentUrl = ""
    /**
     * Turned off once a URL containing "liveapp" loads, and nothing here turns it back on, so the
     * close button stays hidden for the rest of the activity.
     */
    var isCloseVisible by mutableStateOf(true)
    private val isLoading get() = loadingState.value
    /**
     * Starts true so the spinner shows before the first progress report; progress below 100 keeps
     * it true.
     */
    private val loadingState = mutableStateOf(true)
    /**
     * Stays false until handlePageFinished runs, so the share icon is drawn at half alpha and
     * ignores taps while the first page loads.
     */
    var isShareEnabled by mutableStateOf(false)

    private fun setLoading(newState: Boolean) {
        loadingState.value = newState
    }

    // 收藏状态
    var favoriteLiveData = MutableLiveData<Boolean>(false)

    /**
     * Both services are resolved once when the activity is constructed and are reused by history,
     * favorite and login calls.
     */
    private val newsService = VocServiceLoader.load(INewsService::class.java)
    private val loginService = VocServiceLoader.load(ILoginService::class.java)

    @Composable
    override fun ComposableContent() {
        AppTheme {
            val semantic = LocalSemanticColors.current
            val isDarkMode = LocalDarkTheme.current
            NoRippleTheme {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(if (isDarkMode) semantic.surface else Color.Transparent)
                ) {
                    ImmerseComposable(
                        isActionBarShown,
                        true,
                        Color.Transparent.toArgb(),
                        !isDarkMode,
                        !isDarkMode,
                    ) {
                        // The Column stacks the bar and the page, and weight(1f) gives the page
                        // all height the bar leaves. When the bar is hidden it takes no space.
                        Column(modifier = Modifier.fillMaxSize()) {
                            ActionBar()
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                            ) {
                                Content()
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    override fun ActionBar() {
        // Hides the whole bar, including back, refresh and share. Back navigation is then left to
        // onBackPressed.
        if (!isActionBarShown) return

        val semantic = LocalSemanticColors.current
        val isDarkMode = LocalDarkTheme.current
        // Dark icons are chosen when either the app theme is dark or setActionBarColor judged the
        // bar colour to be dark.
        val isDark = isDarkMode || isDarkTheme

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isDarkMode) semantic.surface else primaryColor)
                .height(44.scaledDp())
                .padding(horizontal = 12.scaledDp()),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Back button
                Image(
                    painter = painterResource(
                        if (isDark) {
                            R.mipmap.icon_back_white
                        } else {
                            R.mipmap.icon_back
                        }
                    ),
                    contentDescription = "back",
                    modifier = Modifier
                        .size(23.scaledDp())
                        .clickable { goBack() }
                )

                // Home / close button
                if (webViewState.canGoBack && isCloseVisible) {
                    Image(
                        painter = painterResource(
                            if (isDark) {
                                R.mipmap.icon_finish_white
                            } else {
                                R.mipmap.icon_finish
                            }
                        ),
                        contentDescription = "home",
                        modifier = Modifier
                            .padding(start = 20.scaledDp())
                            .size(20.scaledDp())
                            .clickable { finish() }
                    )
                }

                Spacer(modifier = Modifier.weight(1f))

                // Refresh / loading indicator
                Box(
                    modifier = Modifier
                        .size(20.scaledDp())
                        .clickable(enabled = !isLoading) {
                            webViewState.reload()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.scaledDp()),
                            color = Color.Red,
                            strokeWidth = 2.scaledDp()
                        )
                    } else {
                        Image(
                            painter = painterResource(
                                if (isDark) {
                                    R.mipmap.icon_fresh_w
                                } else {
                                    R.mipmap.icon_fresh
                                }
                            ),
                            contentDescription = "refresh",
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }

                // Share button
                if (isShareVisible) {
                    Image(
                        painter = painterResource(
                            if (isDark) {
                                R.mipmap.icon_share_white
                            } else {
                                R.mipmap.icon_more
                            }
                        ),
                        contentDescription = "share",
                        modifier = Modifier
                            .padding(start = 20.scaledDp())
                            .size(20.scaledDp())
                            .clickable(enabled = isShareEnabled) {
                                share()
                            },
                        alpha = if (isShareEnabled) 1.0f else 0.5f
                    )
                }
            }

            // Title text
            VocText(
                text = titleText,
                modifier = Modifier.padding(horizontal = 60.scaledDp()),
                color = if (isDarkMode) semantic.textPrimary else secondaryColor,
                fontSize = scaledSp(16),
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }

    override fun initView() {
        // readIntentExtras must run first: trackPageOpen reads url and title, which stay empty
        // strings until the extras are read.
        readIntentExtras()
        trackPageOpen()
    }

    @Composable
    override fun Content() {
        val semantic = LocalSemanticColors.current
        val contentUrl = url ?: ""
        // Reading rootLayout here runs its lazy initializer on first composition, which attaches
        // the full-screen FrameLayout to the content view before the web view receives it as its
        // container.
        val rootLayoutView = rootLayout
        VocWebViewComposable(
            url = contentUrl,
            VocWebViewRefreshType = VocWebViewRefreshType.NONE,
            defaultTitle = title,
            container = rootLayoutView,
            VocWebViewState = webViewState,
            onUrlChanged = { newUrl ->
                handlePageFinished(newUrl)
            },
            onProgressUpdate = { newProgress ->
                setLoading(newProgress < 100)
            },
            shouldOverrideUrlLoading = { _, newUrl ->
                handleUrlOverride(newUrl)
            },
            interceptWafi = this,
            toolbarColorId = semantic.surface,
        )

        // 注册 RxBus 事件
        ObserveRxBusEvents {
            // Every status other than 1 is reported to the page as "0", so the script only ever
            // sees "1" or "0".
            on<ShareResultEvent> { event ->
                val status = if (event.status == 1) "1" else "0"
                webViewState.callJs("javascript:setShareResult({\"status\":\"$status\"})")
            }
            on<SharePosterEvent> { event ->
                SPIInstance.shareService.sharePoster(
                    title = shareTitle,
                    content = shareContent,
                    desc = shareDesc,
                    url = shareLink,
                    imgUrl = if (!shareDesc.isNullOrEmpty()) shareDesc else event.imageUrl,
                    type = 2,
                    onFavorite = { toggleFavorite() },
                    checkFavoriteCollectedStatus = { favoriteLiveData },
                )
            }
            on<ScanEvent> { event ->
                webViewState.callJs("javascript:setScanCode(${JSONObject.quote(event.result)})")
            }
            on<ShortVideoCallbackEvent> { event ->
                webViewState.callJs("javascript:setShortVideo(${event.toJsonString()})")
            }
        }
    }

    // region WebActivityFunctionsInterface 实现

    override fun enableGoBack() {
        webViewState.setCanGoBackFlag(true)
    }

    override fun updateTitle(newTitle: String?) {
        // Null or empty titles are ignored, so a page cannot blank the title. Storing into title
        // as well means later history, share and favorite calls use the new title.
        if (!newTitle.isNullOrEmpty()) {
            titleText = newTitle
            title = newTitle
        }
    }

    override fun showActionBar(shown: String?) {
        // Only "1" or a case-insensitive "true" shows the bar. Null, an empty string or any other
        // value hides it.
        isActionBarShown = (shown == "1" || shown.equals("true", ignoreCase = true))
    }

    override fun setWindowStyle(dark: Boolean, statusTransparent: Boolean, navigationTransparent: Boolean) {
        // The work is posted to the UI thread so this can be called from any thread; if the window
        // is already gone it does nothing.
        runOnUiThread {
            val currentWindow = window ?: return@runOnUiThread
            val controller = WindowInsetsControllerCompat(currentWindow, currentWindow.decorView)
            // A dark style lets content draw behind the system bars, and any other style keeps it
            // inset.
            WindowCompat.setDecorFitsSystemWindows(currentWindow, !dark)
            // Light (dark-icon) bars are used only when the status bar is transparent and the app
            // is not in dark mode. Status and navigation bars always share this setting.
            val lightBars = statusTransparent &&
                    !XhnAppearance.isDarkMode(this, ComposeBaseApplication.isMainApp)
            controller.isAppearanceLightStatusBars = lightBars
            controller.isAppearanceLightNavigationBars = lightBars
            controller.show(WindowInsetsCompat.Type.statusBars())
            // When hidden, the navigation bar comes back briefly on a swipe. The status bar is
            // shown in every case.
            if (navigationTransparent) {
                controller.hide(WindowInsetsCompat.Type.navigationBars())
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                controller.show(WindowInsetsCompat.Type.navigationBars())
            }
        }
    }

    override fun showShareButton(shown: String?) {
        isShareVisible = (shown == "1" || shown.equals("true", ignoreCase = true))
    }

    override fun setActionBarColor(color: String?) {
        if (!color.isNullOrEmpty()) {
            // Strings that parseColor rejects throw inside runCatching and are dropped, so the
            // previous bar colour and text colour stay.
            runCatching {
                val androidColor = android.graphics.Color.parseColor(color)
                primaryColor = Color(androidColor)
                // Weighted luma scaled to 0–1. For #336699: (51×0.299 + 102×0.587 + 153×0.114)/255
                // ≈ 92.6/255 ≈ 0.36, below 0.5, so the bar counts as dark and the title turns
                // white.
                val brightness = (android.graphics.Color.red(androidColor) * 0.299
                        + android.graphics.Color.green(androidColor) * 0.587
                        + android.graphics.Color.blue(androidColor) * 0.114) / 255

                val isDark = brightness < 0.5
                isDarkTheme = isDark
                secondaryColor = if (isDark) Color.White else hexToColor("#333333")
            }
        }
    }

    // endregion

    // region 生命周期

    fun readIntentExtras() {
        // Each missing string extra becomes an empty string rather than null. favoriteDbId and
        // newsId both come from "dbID", and trackPageOpen later replaces favoriteDbId with an MD5
        // of the url.
        intent?.let { curIntent ->
            title = curIntent.getStringExtra("title") ?: ""
            url = curIntent.getStringExtra("url") ?: ""
            content = curIntent.getStringExtra("content") ?: ""
            favoriteDbId = curIntent.getStringExtra("dbID") ?: ""
            newsId = curIntent.getStringExtra("dbID") ?: ""
            showTitle = curIntent.getBooleanExtra("isShowTitle", false)
            // Defaults to true, so the share button shows unless the launcher passes false.
            isShareVisible = curIntent.getBooleanExtra("isShowShare", true)
            showFavorite = curIntent.getBooleanExtra("isShowShoucang", true)
            picUrl = curIntent.getStringExtra("pic") ?: ""
            isBigPic = curIntent.getIntExtra("IsBigPic", 0)
            bigPicUrl = curIntent.getStringExtra("BigPic") ?: ""
        }

        if (showTitle && !title.isNullOrEmpty()) {
            titleText = title!!
        }
    }

    fun handlePageFinished(newUrl: String?) {
        val previousUrl = currentUrl
        // The value is recorded before the check so the next call compares against this URL. Null
        // is stored as an empty string.
        currentUrl = newUrl ?: ""
        if (!url.isNullOrEmpty()
            && !newUrl.isNullOrEmpty()
            && !newUrl.startsWith("http", ignoreCase = true)
            && newUrl == previousUrl
        ) {
            finish()
            return
        }
        isShareEnabled = true
        // The history entry uses the intent url, not newUrl. Its title is the intent/updated
        // title, falling back to the web view's title. The result is ignored because both observer
        // callbacks are empty.
        newsService.addHistory(
            newsId,
            url ?: "",
            if (!title.isNullOrEmpty()) title else webViewState.title,
            object : MvvmNetworkObserver<VocBaseResponse> {
                override fun onFailure(throwable: ResponseThrowable?) {}
                override fun onSuccess(response: VocBaseResponse?, isCache: Boolean) {}
            }
        )
    }

    fun share() {
        // A custom payload from setShareInfo is used as given. Otherwise the payload is built from
        // live page state: currentUrl falling back to the intent url, and the web view title
        // falling back to title.
        if (customShare) {
            SPIInstance.shareService.showShare(
                this,
                url = shareLink,
                title = shareTitle,
                content = shareContent,
                imgUrl = if (shareDesc.isNullOrEmpty()) sharePic else shareDesc,
                showWebHttp = true,
                showNovel = true,
                showCopyLink = true,
                onFavorite = if (showFavorite) {
                    { toggleFavorite() }
                } else {
                    {}
                },
                checkFavoriteCollectedStatus = if (showFavorite) {
                    { favoriteLiveData }
                } else {
                    { null }
                },
            )
        } else {
            SPIInstance.shareService.showShare(
                this,
                url = if (currentUrl.isNotEmpty()) currentUrl else url,
                title = if (webViewState.title.isNullOrEmpty()) title else webViewState.title,
                content = content,
                imgUrl = if (shareDesc.isNullOrEmpty()) sharePic else shareDesc,
                showWebHttp = true,
                showNovel = true,
                showCopyLink = true,
                onFavorite = if (showFavorite) {
                    { toggleFavorite() }
                } else {
                    {}
                },
                checkFavoriteCollectedStatus = if (showFavorite) {
                    { favoriteLiveData }
                } else {
                    { null }
                },
            )
        }
    }

    fun setShareInfo(
        title: String?,
        content: String?,
        link: String?,
        pic: String?,
        desc: String?
    ) {
        // Marks the payload custom for share and toggleFavorite. The next http(s) navigation
        // through handleUrlOverride resets the flag.
        customShare = true
        shareTitle = title
        shareContent = content
        shareLink = link
        sharePic = pic
        shareDesc = desc
    }

    fun goBack() {
        // Same rule as onBackPressed: step back through web history first, and close the activity
        // only when there is none.
        if (webViewState.canGoBack) {
            webViewState.goBack()
        } else {
            finish()
        }
    }

    fun handleUrlOverride(newUrl: String): Boolean {
        var isFirstLoad = false
        // Only http(s) URLs count as navigations for logging, the "liveapp" close-button rule and
        // clearing customShare. Other schemes still update currentUrl.
        if (newUrl.startsWith("http://") or newUrl.startsWith("https://")) {
            isFirstLoad = newUrl != currentUrl
            if (newUrl.contains("liveapp")) {
                isCloseVisible = false
            }

            customShare = false
        }

        currentUrl = newUrl
        if (isFirstLoad) {
            SPIInstance.monitorService.onEvent(
                "web_open",
                MonitorParams.create().also {
                    it.put("url", newUrl)
                    it.put("title", title)
                }
            )
        }

        // The result goes straight back to the web view's shouldOverrideUrlLoading callback, so
        // this check alone decides whether the web view loads the URL.
        return newUrl.interceptUrl()
    }

    fun updateFavoriteState() {
        val result = ShoucangUtil.queryShoucangState(this, favoriteDbId, "", "0", url)
        // Only a query result of exactly 1 counts as favorited; every other value, including
        // failure codes, shows as not favorited.
        favoriteLiveData.value = result == 1
    }

    fun toggleFavorite() {
        // 当前访问的url为空时使用初始url
        var url = currentUrl
        // Uses the page currently shown when known, so a favorite saved after navigating points at
        // that page and not the launch URL.
        if (url.isEmpty()) {
            url = this.url.orEmpty()
        }
        // Title priority: the custom share title, then the intent/updated title, then the web
        // view's own title.
        val title = if (customShare && !shareTitle.isNullOrEmpty()) {
            shareTitle.orEmpty()
        } else {
            if (!this.title.isNullOrEmpty()) {
                this.title!!
            } else {
                webViewState.title
            }
        }

        // The action flips on the current state: a favorite is removed, anything else is added.
        // Favorites are routed to the network service in the main app and to the local store
        // otherwise.
        if (favoriteLiveData.value == true) {
            if (ComposeBaseApplication.isMainApp) {
                // Without a login the request is not sent; the user is sent to the login screen
                // and the state stays as it was.
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(this)
                } else {
                    newsService.deleteFavorite(newsId, url, title, object : MvvmNetworkObserver<VocBaseResponse> {
                        override fun onFailure(throwable: ResponseThrowable?) {
                            if (!throwable?.message.isNullOrEmpty()) {
                                MyToast.show(
                                    this@WebPageActivity, throwable!!.message.toString()
                                )
                            }
                        }

                        override fun onSuccess(response: VocBaseResponse?, isCache: Boolean) {
                            if (response != null) {
                                // Only stateCode 1 clears the favorite state and broadcasts the
                                // change. Other codes leave the state unchanged and show no
                                // message.
                                if (response!!.stateCode == 1) {  //取消收藏成功
                                    favoriteLiveData.value = false
                                    FavoritesEventPoster.postFavoritesEvent(RxBus.getDefault())
                                    if (!response!!.message.isNullOrEmpty()) {
                                        MyToast.show(
                                            this@WebPageActivity, response!!.message
                                        )
                                    }
                                }
                            }
                        }
                    })
                }
            } else {
                // The local store answers through a Messenger. DelShoucangHandler turns its reply
                // into a state change and a toast.
                ShoucangUtil.deleteShoucang(
                    this, SharedPreferencesTools.getUserInfo("oauth_token"), favoriteDbId, "", "0",
                    Messenger(DelShoucangHandler(this))
                )
            }
        } else { // 添加收藏
            if (ComposeBaseApplication.isMainApp) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(this)
                } else {
                    newsService.addFavorite(newsId, url, title, object : MvvmNetworkObserver<VocBaseResponse> {
                        override fun onFailure(throwable: ResponseThrowable?) {
                            if (!throwable?.message.isNullOrEmpty()) {
                                MyToast.show(
                                    this@WebPageActivity, throwable!!.message.toString()
                                )
                            }
                        }

                        override fun onSuccess(response: VocBaseResponse?, isCache: Boolean) {
                            if (response != null) {
                                // Only stateCode 1 marks the page favorited and broadcasts the
                                // change, so the share sheet reading favoriteLiveData updates only
                                // on success.
                                if (response!!.stateCode == 1) {   //添加收藏成功
                                    favoriteLiveData.value = true
                                    FavoritesEventPoster.postFavoritesEvent(RxBus.getDefault())
                                    if (!response!!.message.isNullOrEmpty()) {
                                        MyToast.show(
                                            this@WebPageActivity, response!!.message
                                        )
                                    }
                                }
                            }
                        }
                    })
                }
            } else {
                // Built for the local store only. Publish time and class come straight from the
                // launch intent, with 0 used when publishTime is absent, and the item type is
                // derived from isBigPic.
                val mShoucang = Shoucang().apply {
                    this.newsID = favoriteDbId
                    this.flag = 1
                    IsAtlas = 6
                    IsPic = 0
                    PublishTime = intent.getLongExtra("publishTime", 0L)
                    this.title = title
                    this.Url = url
                    this.pic = picUrl
                    IsBigPic = isBigPic
                    BigPic = bigPicUrl
                    ClassCn = intent.getStringExtra("classCn")
                    itemType = News_list.getFavItemType(6, isBigPic, 0)
                }
                ShoucangUtil.addShoucang(
                    this, SharedPreferencesTools.getUserInfo("oauth_token"), mShoucang,
                    Messenger(AddShoucangHandler(this))
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The screen is kept on only in landscape. Returning to portrait clears the flag, and any
        // other orientation leaves it unchanged.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setFormat(-3)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The shared player is destroyed before super.onDestroy, while the activity is still
        // intact; onPause pauses it whenever the screen leaves the foreground.
        SPIInstance.playerService.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        SPIInstance.playerService.pause()
    }

    override fun onBackPressed() {
        if (webViewState.canGoBack) {
            webViewState.goBack()
        } else {
            super.onBackPressed()
        }
    }

    fun trackPageOpen() {
        if (!url.isNullOrEmpty()) {
            // A launch URL that fails the same intercept check used for page navigations closes
            // the activity at once, before any logging or favorite lookup.
            if (url!!.interceptUrl()) {
                finish()
                return
            }
            // From here on the favorite record is keyed by the URL hash and no longer by the
            // "dbID" extra, so the same URL opened from different lists maps to one favorite.
            favoriteDbId = MD5Tools.md5(url!!)
            SPIInstance.monitorService.onEvent(
                "web_open",
                MonitorParams.create().also {
                    it.put("url", url)
                    it.put("title", title)
                }
            )
        }
        // Runs even when the url is empty, in which case the lookup uses the unhashed dbID; it is
        // skipped only when the activity was finished above.
        updateFavoriteState()
    }

    /**
     * Receives the local store's reply to an add request. The weak reference lets a finished
     * activity be collected, and its replies are dropped.
     */
    class AddShoucangHandler(activity: WebPageActivity?) : Handler() {
        private val activityRef: WeakReference<WebPageActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: WebPageActivity = activityRef.get() ?: return
            // arg1 -99 or -1 shows obj as an error toast, 1 marks the page favorited and
            // broadcasts the change, and any other code is ignored.
            when (msg.arg1) {
                -99,
                -1
                -> {
                    MyToast.show(activity, msg.obj as String)
                }

                1 -> { // Success msg
                    activity.favoriteLiveData.value = true
                    MyToast.show(activity, msg.obj as String)
                    FavoritesEventPoster.postFavoritesEvent(RxBus.getDefault())
                }
            }
        }
    }

    /**
     * Mirror of AddShoucangHandler for removals; success sets the favorite state to false instead
     * of true.
     */
    class DelShoucangHandler(activity: WebPageActivity?) : Handler() {
        private val activityRef = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() ?: return
            when (msg.arg1) {
                -99,
                -1
                -> {
                    MyToast.show(activity, msg.obj as String)
                }

                1 -> { // Success msg
                    activity.favoriteLiveData.value = false
                    MyToast.show(activity, msg.obj as String)
                    FavoritesEventPoster.postFavoritesEvent(RxBus.getDefault())
                }
            }
        }
    }

    // endregion

    // 挂载到 content 视图上的全屏容器
    val rootLayout: FrameLayout by lazy {
        // Created on first access only. It fills its parent and is added to the window's content
        // view, so it covers the whole screen above the Compose content.
        val layout = FrameLayout(this)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.addView(layout)
        layout
    }
}
