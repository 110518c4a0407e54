/*
 * Shows one news article as a single RecyclerView list: a header, a web body or vote card,
 * optional topic, share, reporter, ad, recommendation and related rows, then comment rows starting
 * at commentStartIndex. onViewCreated reads the intent extras, picks video or vote mode and calls
 * init, which wires the views and ends with loadNewsData. The article arrives through
 * newsDetailObserver or onLoadFinish, and both lead to onNewsDetailReady, bindNewsDetail and
 * rebuildAdapterItems. Comment pages reach onNetworkResponded, which only stores them until the
 * content rows exist. Favorite state lives in shoucangStatusLiveData, shared with the share panel,
 * and RxBus events refresh audio icons, font size, favorites and posters.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.tips.TipsHelper
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.api.zimeitihao.NewsDetailTopic
import cn.com.elrotor.mobile.common.api.zimeitihao.Vote
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsListBean
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.utils.ReadStatus
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListViewModel
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel
import cn.com.elrotor.mobile.common.commonview.comment.prompt.NoCommentViewModel
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.customview.NewsType
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.AudioCloseEvent
import cn.com.elrotor.mobile.common.rxbusevent.AudioPlayStateEvent
import cn.com.elrotor.mobile.common.rxbusevent.DingyueColumnPopupWindowEvent
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.rxbusevent.NewsDetailWebLoadFinish
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.services.share.SharePopupViewInterface
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.MediaUtil
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.common.views.HomeOffsetLinearLayoutManager
import cn.com.elrotor.mobile.common.views.ZanAnimPopupView
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback
import cn.com.elrotor.mobile.common.webview.FavoriteChangeNotifier
import cn.com.elrotor.mobile.common.webview.utils.LongPicUtil
import cn.com.elrotor.mobile.videoplayer.VideoPlayer
import cn.com.elrotor.mobile.videoplayer.view.floatview.JumpNewsBean
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityNewsDetailBinding
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailReporterBean
import cn.com.elrotor.mobile.xhnnews.detail.model.NewsDetailModelForXhnRmt
import cn.com.elrotor.mobile.xhnnews.detail.morelableview.MoreLabelViewModel
import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoViewModel
import cn.com.elrotor.mobile.xhnnews.detail.reporter.NewsDetailReporterViewModel
import cn.com.elrotor.mobile.xhnnews.detail.share.NewsDetailShareViewModel
import cn.com.elrotor.mobile.xhnnews.detail.video.NewsDetailVideoUtil
import cn.com.elrotor.mobile.xhnnews.detail.webview.NewsDetailWebViewModel
import cn.com.elrotor.mobile.xhnnews.detail.zhuanticard.ZhuantiCardNewsViewModel
import cn.com.elrotor.mobile.xhnnews.detail.zhuanticard.ZhuantiCardTitleViewModel
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeModel
import cn.com.elrotor.mobile.base.animation.ViewVisibleGoneAnimation

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsModuleListConverterUtil
import com.evnedor.wxhn.newslist.home.views.vote.VoteComposableModel
import com.trello.rxlifecycle2.RxLifecycle
import com.umeng.socialize.UMShareAPI

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * The activity is its own SharePopupViewInterface, so the share panel's favorite item lands in
 * onShoucangClick. It is also an IBaseModelListener for a list of News_detail, whose onLoadFinish
 * and onLoadFail callbacks carry the article on the model path that loadNewsData takes when
 * xhnRmtModel exists.
 */
class NewsDetailActivity : MvvmActivity<ActivityNewsDetailBinding, CommentListViewModel, BaseViewModel>(), SharePopupViewInterface, IBaseModelListener<List<News_detail?>> {
    /**
     * Set after a comment is published, either from the comment dialog or from a PublishEvent. The
     * next first page in onNetworkResponded then replaces every comment row and scrolls to them
     * instead of only appending new rows; the flag is cleared there.
     */
    var needRefreshComments = false
    /**
     * True only when the newsType extra is NewsType.VOTE. rebuildAdapterItems then inserts a vote
     * card instead of the web body and hides the title bar TTS button.
     */
    var voteMode = false
    /**
     * 正文等内容是否已加入列表
     */
    var dataLoaded = false
    /**
     * Pixel offset at which the title bar media block appears while scrolling, measured once after
     * layout in bindMediaInfo. While it is still 0 the block stays hidden. Example: title 120 px,
     * media row 80 px and an x25 dimension of 25 px give 225, so the block shows once the list has
     * scrolled 225 px.
     */
    var xinHunanHaoHeight = 0
    /**
     * Both animations are loaded lazily in bindMediaInfo, the first time it runs, and reused for
     * every later show or hide of the media block.
     */
    var showAnimation: Animation? = null
    var hideAnimation: Animation? = null
    /**
     * Assigned in init before any scroll listener runs. The video scroll logic reads it to check
     * whether the first row is visible.
     */
    lateinit var layoutManager: HomeOffsetLinearLayoutManager
    /**
     * 图文详情页h5的标题
     */
    private var newsTitle: String? = null
    /**
     * Starts from the "zt" extra, default 0, and is replaced by the server value in
     * loadNewsFields. It is sent as a string in the detail request and in local favorite lookups
     * and writes.
     */
    private var newsZt = 0
    /**
     * Read from the "isAtlas" extra. When no newsType extra is present, a value of 14 switches on
     * video mode. It is also stored in local favorites and passed to News_list.getFavItemType.
     */
    private var isAtlas = 0

    /**
     * When this extra is present it alone decides video or vote mode, and the isAtlas check is
     * skipped.
     */
    private var newsType: NewsType? = null
    private var isBigPic = 0
    /**
     * Drives the black status bar strip, the visible player container, the hidden title layout,
     * player binding in onResume and bindNewsDetail, and the small-window switching while
     * scrolling. It also turns off the media block's scroll behaviour.
     */
    var isVideo = false
    /**
     * Both flags are one-shot requests read from the intent. handlePendingScroll clears each one
     * as soon as it schedules the matching click, so the action runs at most once per activity
     * instance.
     */
    var openCommentDialogOnLoad = false
    var scrollToCommentOnLoad = false
    /**
     * True between onStop and onResume. onSharePosterEvent ignores events while it is set, so a
     * poster is built only by the screen in front.
     */
    var inBackground: Boolean = false
    /**
     * Non-null only when ComposeBaseApplication.isXhnRmt is set or the news id counts as media
     * news. loadNewsData then calls its load() instead of the newsDetailModel request, and the
     * result comes back through onLoadFinish or onLoadFail.
     */
    var xhnRmtModel: NewsDetailModelForXhnRmt? = null

    /**
     * Index in adapter.items of the first comment row, which is the number of content rows.
     * Example: header, web body, share row and ad give 4, so comments occupy index 4 onward. It is
     * set in rebuildAdapterItems and read by the comment button, the bottom switcher and
     * onNetworkResponded.
     */
    private var commentStartIndex = 0
    /**
     * Null until the first successful load. Many methods below dereference it with !!, which
     * relies on them running only after bindNewsDetail or on views that stay hidden until then.
     */
    var newsDetail : News_detail ?= null
    /**
     * One adapter holds both content and comment rows. The activity forwards onResume, onPause and
     * onDestroy to it.
     */
    val adapter =  NewsDetailAdapter()
    /**
     * Taken from the "newsID" extra. It keys the like, favorite, comment, TTS and read-points
     * calls, and the comment view model in createViewModel.
     */
    var newsId : String? = ""
    var classId : String ?= ""
    var channelId : String ?= ""
    var bigPicUrl : String ?= ""
    /**
     * Defaults to "0" and changes only when a "from" extra is present. It is sent with the detail
     * request and parsed with Integer.valueOf for local favorites, so it must hold digits; empty
     * text is mapped to "0".
     */
    private var fromSource: String? = "0"
    /**
     * Single source of favorite state. It starts false, and toggleFavoriteInternal reads it with
     * !!, so it must always hold a value. The share panel gets the same LiveData through
     * collectLiveData.
     */
    override val shoucangStatusLiveData = MutableLiveData<Boolean>(false)
    /**
     * 新闻详情
     */
    val newsDetailModel = NewsDetailModel()
    /**
     * 评论
     */
    val commentModel = CommentModel()
    /**
     * 评论
     */
    val commentViewModels = ArrayList<BaseViewModel>()

    /**
     * 内容收藏接口
     */
    private val newsService = VocServiceLoader.load(INewsService::class.java)

    /**
     * Used to open the login flow whenever an action needs a logged-in user: commenting, or server
     * favorites when isXhnRmt is set.
     */
    private val loginService =  VocServiceLoader.load(ILoginService::class.java)

    /**
     * Handles the result of adding a favorite through either the server or ShoucangUtil. Only
     * stateCode 1 marks the item collected and posts a favorite-change notice; any other code
     * changes nothing and shows no toast.
     */
    var favoriteObserver: MvvmNetworkObserver<VocBaseResponse> =
        object : MvvmNetworkObserver<VocBaseResponse> {
            override fun onSuccess(t: VocBaseResponse, cache: Boolean) {
                if (t.stateCode == 1) {
                    markCollected()
                    refreshRxBusBinding()
                    if (!TextUtils.isEmpty(t.message)) {
                        MyToast.show(t.message)
                    }
                }
            }

            override fun onFailure(e: ResponseThrowable) {
                if (!TextUtils.isEmpty(e.message)) {
                    MyToast.show(e.message)
                }
            }
        }

    /**
     * Mirror of favoriteObserver for removing a favorite: on stateCode 1 the LiveData goes to
     * false and the change notice is posted.
     */
    var unfavoriteObserver: MvvmNetworkObserver<VocBaseResponse> =
        object : MvvmNetworkObserver<VocBaseResponse> {
            override fun onSuccess(t: VocBaseResponse, cache: Boolean) {
                if (t.stateCode == 1) {
                    markUncollected()
                    refreshRxBusBinding()
                    if (!TextUtils.isEmpty(t.message)) {
                        MyToast.show(t.message)
                    }
                }
            }

            override fun onFailure(e: ResponseThrowable) {
                if (!TextUtils.isEmpty(e.message)) {
                    MyToast.show(e.message)
                }
            }
        }

    /**
     * Answers the favorite status query. The response must be an XhnFavBaseBean for the cast to
     * succeed. It only ever marks the item collected: isFav values other than 1, or missing data,
     * leave the current state untouched.
     */
    var newsStatusObserver: MvvmNetworkObserver<VocBaseResponse> = object : MvvmNetworkObserver<VocBaseResponse> {
        override fun onSuccess(t: VocBaseResponse, cache: Boolean) {
            if (t.stateCode == 1) {
                val xhnFavBaseBean = (t as XhnFavBaseBean)
                val map = xhnFavBaseBean.data
                if (map != null) {
                    val iss = map.isFav
                    if (iss != null) {
                        if (iss == 1) {
                            markCollected()
                        }
                    }
                }
            }
        }

        override fun onFailure(e: ResponseThrowable) {
            if (!TextUtils.isEmpty(e.message)) {
                MyToast.show(e.message)
            }
        }
    }
    /**
     * Used only on the newsDetailModel path. A payload that is not a News_detail becomes null, and
     * onNewsDetailReady then shows the error tip. On failure, showError gets true only while no
     * article has been loaded yet.
     */
    var newsDetailObserver : MvvmNetworkObserver<Any> = object : MvvmNetworkObserver<Any> {
        override fun onSuccess(t: Any, cache: Boolean) {
            newsDetail = t as? News_detail
            onNewsDetailReady(newsDetail)
        }

        override fun onFailure(e: ResponseThrowable) {
            tipsHelper!!.showError(newsDetail == null)
        }
    }
    /**
     * The count and icon were already raised by the like click handler before the request, so this
     * observer only closes the progress dialog and shows any error text.
     */
    var likeObserver: MvvmNetworkObserver<VocBaseResponse> = object : MvvmNetworkObserver<VocBaseResponse> {
        override fun onSuccess(value: VocBaseResponse, cache: Boolean) {
           dismissCustomDialog()
        }

        override fun onFailure(e: ResponseThrowable) {
            if (!TextUtils.isEmpty(e.message)) {
                MyToast.show(e.message)
            }
            dismissCustomDialog()
        }
    }

    /**
     * Moves to DATA_RETURNED once an article is delivered. checkReadPoints starts its timer only
     * in that state.
     */
    var readStatus = ReadStatus.DEFAULT

    override fun getImmersedTopView(): View {
        return viewDataBinding.detailsMain
    }

    /**
     * Returns false only in video mode, where needStatusBar paints a black strip behind the status
     * bar.
     */
    override fun isLightStatusBar(): Boolean {
        return !isVideo
    }

    /**
     * 设置是否有statusbar，true有statusbar，false设置透明
     */
    override fun needStatusBar(): Boolean {
        // Besides answering the base class, video mode inserts a black view of status bar height
        // as the first child of detailsMain, so the player sits below the status bar.
        if (isVideo)
        {
            val statusBarView =  View(this)
            statusBarView.setBackgroundColor(getResources().getColor(R.color.black))
            viewDataBinding.detailsMain.addView(statusBarView, 0,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            Tools.getStatusBarHeight(this)))
        }
        return isVideo
    }


    /**
     * Request 1001 with RESULT_OK shows the wait dialog and reloads the article. Request 10101
     * shows the floating player with this news' ids if overlay permission is now granted, and
     * finishes the activity either way. Every result is then passed to super and to UMShareAPI so
     * share callbacks receive it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1001 -> if (resultCode == Activity.RESULT_OK) {
                showCustomDialog(R.string.please_wait)
                loadNewsData()
            }
            10101 -> {
                if (Settings.canDrawOverlays(this)) {
                    VideoPlayer.getInstance().setFloatWindowData(NewsDetailVideoUtil.isVerticalVideo, JumpNewsBean(newsId, classId))
                    VideoPlayer.getInstance().showFloatWindow()
                }
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Posts a change notice on the default RxBus so any screen listening for favorite changes can
     * refresh itself.
     */
    private fun refreshRxBusBinding() {
        FavoriteChangeNotifier.notifyChanged(RxBus.getDefault())
    }
    private fun markCollected()
    {
        shoucangStatusLiveData.value = true
    }
    private fun markUncollected()
    {
        shoucangStatusLiveData.value = false
    }
    /**
     * Order matters. The extras must be read before xhnRmtModel is chosen, and isVideo and
     * voteMode must be set before init, which lays out the player and starts loading. The favorite
     * state is reset before any status reply arrives, and bindRxBus comes last, once the views it
     * updates exist. The channel extra key is read as "channleId".
     */
    override fun onViewCreated() {
        window.setFormat(PixelFormat.TRANSLUCENT)
        newsId = intent.getStringExtra("newsID")
        classId = intent.getStringExtra("classid")
        channelId = intent.getStringExtra("channleId")
        newsTitle = intent.getStringExtra("title")
        newsZt = intent.getIntExtra("zt", 0)
        isAtlas = intent.getIntExtra("isAtlas", 0)
        if (intent.hasExtra("newsType")) {
            newsType = intent.getSerializableExtra("newsType") as NewsType?
        }
        isBigPic = intent.getIntExtra("IsBigPic",0)
        bigPicUrl = intent.getStringExtra("BigPic")
        if (intent.hasExtra("from")) {
            fromSource = intent.getStringExtra("from")
        }
        scrollToCommentOnLoad = intent.getBooleanExtra("scrollToComment", false)
        openCommentDialogOnLoad = intent.getBooleanExtra("openCommentDialog", false)
        if (channelId == null) {
            channelId = ""
        }

        // The alternative model is chosen once here. An empty string stands in for a null id in
        // the media check.
        if (ComposeBaseApplication.isXhnRmt || MediaUtil.isMediaNews(newsId ?: "")) {
            xhnRmtModel = NewsDetailModelForXhnRmt(this, newsId, classId)
        }

        // An explicit newsType wins: DETAIL_VIDEO means video and VOTE means vote mode. Only
        // without it does an isAtlas of 14 mean video.
        if (newsType != null) {
            if (newsType == NewsType.DETAIL_VIDEO) {
                isVideo = true
            } else if (newsType == NewsType.VOTE) {
                voteMode = true
            }
        } else {
            if (isAtlas == 14) {
                isVideo = true
            }
        }
        // Hardware acceleration is requested for the window. Any exception is only printed, so the
        // screen still opens without it.
        try {
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Shows the playing animation straight away if the audio service is already playing this
        // news.
        updateAudioViews()
        markUncollected()
        init()
        bindRxBus()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_news_detail
    }

    /**
     * 支持从其他页面跳转后，显示评论
     */
    fun handlePendingScroll() {
        // Each pending action runs once and is delayed 1000 ms on the main looper so the list has
        // laid out its rows first. The reply action clicks the comment button, which scrolls to
        // comments; the edit action clicks the input, which opens the comment dialog.
        // rebuildAdapterItems and onNetworkResponded call this once comment rows exist.
        if (scrollToCommentOnLoad) {
            scrollToCommentOnLoad = false
            Handler(Looper.getMainLooper()).postDelayed({ triggerReplyClick() }, 1000)
        }
        if (openCommentDialogOnLoad) {
            openCommentDialogOnLoad = false
            Handler(Looper.getMainLooper()).postDelayed({ triggerCommentEditClick() }, 1000)
        }
    }

    private fun triggerReplyClick() {
        viewDataBinding.commentBar.commentButton.callOnClick()
    }

    private fun triggerCommentEditClick() {
        viewDataBinding.commentBar.commentInput.callOnClick()
    }

    /**
     * Chooses the bottom switcher's child. It shows child 1 when the first visible row is at or
     * past commentStartIndex and comment rows exist, and child 0 otherwise. Example: start index
     * 5, first visible 6 and 8 items give child 1. The inequality checks skip reassigning, so the
     * grow and shrink animations play only on a real change.
     */
    fun updateHeaderVisibility() {
        val layoutManager = viewDataBinding.recyclerView.layoutManager as LinearLayoutManager?
        if (layoutManager!!.findFirstVisibleItemPosition() >= commentStartIndex && adapter.items.size > commentStartIndex) {
            if (viewDataBinding.commentBar.bottomSwitcher.displayedChild != 1) {
                viewDataBinding.commentBar.bottomSwitcher.displayedChild = 1
            }
        } else {
            if (viewDataBinding.commentBar.bottomSwitcher.displayedChild != 0) {
                viewDataBinding.commentBar.bottomSwitcher.displayedChild = 0
            }
        }
    }

    /**
     * Runs only for media articles (is_media == 1) with a loaded detail. It binds the title bar to
     * the header model, wires the media and follow clicks, measures the scroll threshold once
     * after layout, and adds a scroll listener that shows or hides the media block around that
     * threshold.
     */
    fun bindMediaInfo(model: NewsDetailInfoViewModel?) {
        if (model?.newsDetail == null) {
            return
        }
        if (model.newsDetail!!.is_media != 1) {
            return
        }
        // 设置标题栏中的新湖南号信息
        viewDataBinding.titleBar.setViewModel(model)

        // The media home opens only when the media id is non-empty; name and icon are then taken
        // with !!.
        viewDataBinding.titleBar.mediaLayout.setOnClickListener { v ->
            if (model.media != null) {
                if (!TextUtils.isEmpty(model.media!!.id)) {
                    VocServiceLoader.load(IXinHuNanHaoService::class.java).openMediaHome(model.media!!.id!!, model.media!!.name!!, model.media!!.icon!!)
                }
            }
        }
        viewDataBinding.titleBar.followButton.setOnClickListener { v -> model.onFollowClick(v) }

        // 布局完成后计算新湖南号信息在列表中距离顶部的距离
        viewDataBinding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the measurement runs on one layout pass
                // only. It reads row 0, the header, and needs both the media row and the title
                // view inside it; otherwise xinHunanHaoHeight stays 0.
                viewDataBinding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (viewDataBinding.recyclerView.getLayoutManager() != null) {
                    if (viewDataBinding.recyclerView.getLayoutManager()!!.findViewByPosition(0) != null) {
                        if (viewDataBinding.recyclerView.getLayoutManager()!!.findViewByPosition(0)!!.findViewById<View>(R.id.ll_news_media) != null) {
                            if (viewDataBinding.recyclerView.getLayoutManager()!!.findViewByPosition(0)!!.findViewById<View>(R.id.tv_news_title) != null) {
                                val firstView = viewDataBinding.recyclerView.getLayoutManager()!!.findViewByPosition(0)
                                val titleViewHeight = firstView!!.findViewById<View>(R.id.tv_news_title)!!.height
                                val mediaViewHeight = firstView.findViewById<View>(R.id.ll_news_media)!!.height
                                // Threshold = x25 dimension + media row height + title height, so
                                // the title bar block appears once both rows have scrolled away.
                                xinHunanHaoHeight = resources.getDimensionPixelOffset(R.dimen.x25) + (mediaViewHeight + titleViewHeight)
                                Logcat.D("news_detail", "动态计算新湖南号在RecyclerView中距离顶部的距离 xinHunanHaoViewHeight = $xinHunanHaoHeight")
                            }
                        }
                    }
                }
            }
        })
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in)
        }
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_out)
        }
        viewDataBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The logged percentage is offset divided by (range minus extent). For example,
                // offset 500, extent 1000 and range 3000 log 25%.
                val mOffset = recyclerView.computeVerticalScrollOffset()
                //mOffset代表控件向上滚动了的偏移量
                val mExtent = recyclerView.computeVerticalScrollExtent()
                //mExtent是当前控件能看到的长度
                val mRange = recyclerView.computeVerticalScrollRange()
                //mRange表示整个控件的长度
                Logcat.D("news_detail", "offset = " + mOffset + " extent = " + mExtent + " range = " + mRange + " scroll percentage: " + ((mOffset * 100.0 / (mRange - mExtent).toFloat()).toInt()) + "%")
                // Video pages and not-yet-loaded articles never toggle the media block.
                if (isVideo) {
                    return
                }
                if (newsDetail == null) {
                    return
                }
                if (newsDetail!!.is_media == 1) {
                    // Shows the block once the offset reaches the measured threshold and hides it
                    // below that, or while the threshold is unmeasured. The visibility checks make
                    // each animation play only on a change of state.
                    if (xinHunanHaoHeight != 0 && mOffset >= xinHunanHaoHeight) {
                        if (viewDataBinding.titleBar.mediaLayout.visibility != View.VISIBLE) {
                            viewDataBinding.titleBar.mediaLayout.startAnimation(showAnimation)
                            viewDataBinding.titleBar.mediaLayout.visibility = View.VISIBLE
                        }
                    } else {
                        if (viewDataBinding.titleBar.mediaLayout.visibility != View.GONE) {
                            viewDataBinding.titleBar.mediaLayout.startAnimation(hideAnimation)
                            viewDataBinding.titleBar.mediaLayout.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }
    /**
     * 处理收藏逻辑
     */
    private fun toggleFavorite() {
        // The guard matters because toggleFavoriteInternal dereferences newsDetail with !!.
        if (newsDetail != null) {
            toggleFavoriteInternal()
        } else {
            MyToast.show("无内容收藏")
        }
    }

    /**
     * Sets up the list, the listeners and the initial visibility, then starts the first load.
     * tipsHelper must be created before loadNewsData, which calls tipsHelper!!.showLoading. The
     * title bar share and TTS buttons and the comment bar stay hidden until an article has been
     * bound.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private fun init() {
        layoutManager = HomeOffsetLinearLayoutManager(this)

        viewDataBinding.recyclerView.setLayoutManager(layoutManager)
        viewDataBinding.recyclerView.setAdapter(adapter)
        viewDataBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 最后一条的位置
                val lastPosition = recyclerView.getLayoutManager()!!.itemCount - 1
                // 最后一条可见item的位置
                val lastItemPosition = (recyclerView.getLayoutManager() as LinearLayoutManager).findLastVisibleItemPosition()
                // Requests the next comment page whenever the last visible row is the last row,
                // unless the view model reports EMPTY or NO_MORE_DATA. The check repeats on every
                // scroll event while the bottom is in view.
                if (viewModel.viewStatus.value != ViewStatus.EMPTY) {
                    if (viewModel.viewStatus.value != ViewStatus.NO_MORE_DATA && lastItemPosition == lastPosition) {
                        //调用下一页接口
                        viewModel.loadNextPage()
                    }
                }

                // 视频页根据滑动方向切换播放器小窗
                if (isVideo) {
                    // Only vertical videos switch windows. A downward scroll of more than 10 px
                    // shrinks the player to the small window; any smaller dy with row 0 visible
                    // restores it. A dy of exactly 10 does neither.
                    if (NewsDetailVideoUtil.isVerticalVideo) {
                        if (dy > 10 && !NewsDetailVideoUtil.isSmallWindow) {
                            NewsDetailVideoUtil.toggleSmallWindow(viewDataBinding.playerContainer, mContext)
                            return
                        }
                        if (dy < 10) {
                            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                                if (NewsDetailVideoUtil.isSmallWindow) {
                                    NewsDetailVideoUtil.toggleSmallWindow(viewDataBinding.playerContainer, mContext)
                                }
                            }
                        }
                    }
                }
            }
        })
        viewDataBinding.titleBar.backButton.setOnClickListener { v -> finish() }
        viewDataBinding.titleBar.ttsButton.setOnClickListener { startTts() }
        viewDataBinding.titleBar.shareButton.setOnClickListener { v -> shareNews() }
        // The video back button and the system back key both ask NewsDetailVideoUtil.canExit
        // before finishing.
        viewDataBinding.videoBackButton.setOnClickListener { v -> if (NewsDetailVideoUtil.canExit(this, newsDetail)) finish() }
        viewDataBinding.videoHideButton.setOnClickListener { v -> hideVideo() }
        viewDataBinding.videoShareButton.setOnClickListener { v -> shareNews() }
        // The standalone TTS button and the emoji button are shown only when
        // ComposeBaseApplication.isXhnRmt is set.
        viewDataBinding.ttsButton.setVisibility(if (ComposeBaseApplication.isXhnRmt) View.VISIBLE else View.GONE)
        viewDataBinding.ttsButton.setOnClickListener { startTts() }
        viewDataBinding.titleBar.showVideoButton.setOnClickListener { v -> showVideo() }
        // 控制顶部工具栏显示
        viewDataBinding.titleBar.ttsButton.setVisibility(View.GONE)
        // bindNewsDetail makes the share button visible again, and the TTS button too when the
        // isShowTts resource is true. updateCommentAndLikeViews decides the comment bar.
        viewDataBinding.titleBar.shareButton.setVisibility(View.GONE)
        viewDataBinding.commentBar.commentLayout.setVisibility(View.GONE)
        // The retry action on the error tip reloads both the article and the first comment page.
        tipsHelper = DefaultTipsHelper(this, viewDataBinding.tipsContainer, DefaultTipsHelper.RefreshListener { refreshComments() })
        viewDataBinding.commentBar.shareButton.setOnClickListener { v -> shareNews() }
        viewDataBinding.commentBar.askButton.setOnClickListener { v ->
            SPIInstance.newsService.openWenJiZhe(newsId.toString())
        }
        // A like is sent only when this news is not already liked locally and the article allows
        // likes. The layout is disabled, the request goes out, and the count and icon rise at once
        // without waiting for the reply. The default animation plays only when the article has no
        // custom like icons. newsDetail is assumed loaded, since the bar is shown only after
        // binding.
        viewDataBinding.commentBar.likeLayout.setOnClickListener { v ->
            if (!SharedPreferencesTools.isLiked(newsId)) {
                if (newsDetail!!.issupport == 1) {
                    viewDataBinding.commentBar.likeLayout.setEnabled(false)
                    newsDetailModel.like("" + newsId, likeObserver)
                    newsDetail!!.zan++
                    updateLikeViews(true)
                    if (TextUtils.isEmpty(newsDetail!!.icon_like) && TextUtils.isEmpty(newsDetail!!.icon_liked)) {
                        ZanAnimPopupView.showZanAnim()
                    }
                    SPIInstance.monitorService.trackEvent("news_detail_like", MonitorParams.create().apply {
                        put("news_id", newsId)
                        put("class_id", classId)
                    })
                }
            }
        }

        viewDataBinding.commentBar.commentInput.setOnClickListener { v -> // 发表评论
            showCommentDialog(false)
        }
        viewDataBinding.commentBar.emojiButton.setVisibility(if (ComposeBaseApplication.isXhnRmt) View.VISIBLE else View.GONE)
        viewDataBinding.commentBar.emojiButton.setOnClickListener { v -> showCommentDialog(true) }
        // With comment rows present the button jumps to the first comment; otherwise it opens the
        // comment dialog.
        viewDataBinding.commentBar.commentButton.setOnClickListener { v ->
            if (adapter.items.size > commentStartIndex) {
                scrollToComment(commentStartIndex)
            } else {
                showCommentDialog(false)
            }
        }
        // scrollToComment is reused with position 0 to return to the top of the article.
        viewDataBinding.commentBar.backToTopButton.setOnClickListener { v -> scrollToComment(0) }
        viewDataBinding.commentBar.bottomSwitcher.setInAnimation(this, R.anim.grow_from_middle)
        viewDataBinding.commentBar.bottomSwitcher.setOutAnimation(this, R.anim.shrink_to_middle)
        // The switcher is updated only when scrolling settles, not on every scrolled pixel.
        viewDataBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateHeaderVisibility()
                }
            }
        })

        /**
         * 刷新界面布局
         */
        if (isVideo) {
            // Video mode swaps the title bar for the player container; other pages keep the title
            // bar and hide the player.
            viewDataBinding.titleBar.titleLayout.setVisibility(View.GONE)
            viewDataBinding.playerContainer.setVisibility(View.VISIBLE)
        } else {
            // 非视频隐藏播放器
            viewDataBinding.playerContainer.setVisibility(View.GONE)
        }
        // Loading starts only after every view and listener above is in place.
        loadNewsData()
    }

    // 列表滚动到指定位置
    private fun scrollToComment(vh: Int) {
        // Positions past the end of the list are ignored. The row is placed at the top with offset
        // 0. Because a direct jump does not wait for a settled scroll, the switcher is refreshed
        // explicitly after 300 ms.
        if (vh < adapter.items.size) {
            val recyclerView = viewDataBinding.recyclerView
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            linearLayoutManager.scrollToPositionWithOffset(vh, 0)

            Handler().postDelayed({ updateHeaderVisibility() }, 300)
        }
    }

    /**
     * Tags the player container with true and collapses it with an animation. It then brings back
     * the title layout at the action bar height, shows the button that reopens the video, and
     * pauses playback.
     */
    private fun hideVideo() {
        NewsDetailVideoUtil.resetState()
        viewDataBinding.playerContainer.setTag(true)
        ViewVisibleGoneAnimation.gone(viewDataBinding.playerContainer)
        viewDataBinding.titleBar.showVideoButton.setVisibility(View.VISIBLE)
        ViewVisibleGoneAnimation.visible(viewDataBinding.titleBar.titleLayout, resources.getDimensionPixelSize(R.dimen.action_bar_height))
        VideoPlayer.getInstance().pause()
    }

    /**
     * The restored height depends on the video shape: a vertical video not in the small window
     * uses its own vertical height, and every other case uses the standard video height. If
     * playback actually resumes, the audio player is paused so only one source plays.
     */
    private fun showVideo() {
        NewsDetailVideoUtil.resetState()
        if (NewsDetailVideoUtil.isVerticalVideo) {
            if (!NewsDetailVideoUtil.isSmallWindow) {
                ViewVisibleGoneAnimation.visible(viewDataBinding.playerContainer, NewsDetailVideoUtil.getVerticalVideoHeight())
            } else {
                ViewVisibleGoneAnimation.visible(viewDataBinding.playerContainer, resources.getDimensionPixelSize(R.dimen.video_height))
            }
        } else {
            ViewVisibleGoneAnimation.visible(viewDataBinding.playerContainer, resources.getDimensionPixelSize(R.dimen.video_height))
        }
        VideoPlayer.getInstance().resume()
        if (VideoPlayer.getInstance().isPlaying()) {
            SPIInstance.audioPlayerService?.pause()
        }
        viewDataBinding.titleBar.showVideoButton.setVisibility(View.GONE)
        ViewVisibleGoneAnimation.gone(viewDataBinding.titleBar.titleLayout)
    }

    /**
     * Reloads both the article and the first page of comments.
     */
    private fun refreshComments() {
        loadNewsData()
        viewModel.refresh()
    }

    /**
     * 阅读满10秒后触发阅读积分任务
     */
    private fun checkReadPoints() {
        // The skip flag key is the stored mobile value joined with the news id, so each user earns
        // points once per news. All five conditions must hold. The method is called both from
        // onResume and after the article arrives, because either may happen first, and the
        // ON_PAUSE binding cancels a running timer when the user leaves.
        val read_key = SharedPreferencesTools.getUserInfo("mobile")

        if (AppInfoManager.isUserGrowOpen()
                && AppPointsInfo.isPointOpen(AppPointsInfo.READ_NEWS)
                && readStatus == ReadStatus.DATA_RETURNED
                && SharedPreferencesTools.isLogin()
                && !SharedPreferencesTools.getBoolean(read_key + newsId, false)) {
            // The reader must stay 10 s without pausing: the timer is dropped at ON_PAUSE and
            // restarted by onResume. On success, ReadPointsObserver sets the preference and the
            // POINTS_SUBMITTED status, which both block any repeat, and submits the points.
            Single.timer(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycle.bindUntilEvent<Long, Lifecycle.Event>(lifecycleEvents(this), Lifecycle.Event.ON_PAUSE))
                    .subscribe(ReadPointsObserver(read_key, this))
        }
    }

    /**
     * 更新收藏状态
     */
    private fun updateCollectStatus() {
        // Only the non-isXhnRmt build reads favorites from the local database here. The other
        // build relies on the server status query in bindNewsDetail and newsStatusObserver.
        if (!ComposeBaseApplication.isXhnRmt) {
            newsDetail!!.isStore =
                    ShoucangUtil.getStoreState(this, newsDetail!!.ID.toString(), classId, newsZt.toString(), "")
            if (newsDetail!!.isStore == 1) {
                markCollected()
            } else {
                markUncollected()
            }
        }
    }

    /**
     * Replaces the title, zt and class values from the intent with the server's, so later favorite
     * and share calls use them.
     */
    private fun loadNewsFields()
    {
        newsTitle = newsDetail!!.title
        newsZt = newsDetail!!.zt
        classId = newsDetail!!.ClassID.toString()
    }


    /**
     * 启动播放音频
     */
    private fun startTts() {
        // If the service is already on this news, the tap only toggles play and pause. Otherwise
        // it plays the article text, fetching it from newsDetailModel first when content_text is
        // empty. Each branch ends in Unit, so the fallback toast fires only when the let yields
        // null: when there is no audio service, or in the last two branches when newsId is null.
        val detail = newsDetail ?: return
        SPIInstance.audioPlayerService?.let { service ->
            if (service.IsPalying(newsId = newsId)) {
                service.togglePlay()
                Unit
            } else if (detail.content_text.isNullOrEmpty()) {
                newsId?.let { id ->
                    newsDetailModel.getContentText(id, object : MvvmNetworkObserver<String> {
                        override fun onSuccess(t: String, cache: Boolean) {
                            service.play(AiBroadcastViewModel(1, id, detail.pic, detail.title ?: "", t, "", detail.Url))
                        }

                        override fun onFailure(e: ResponseThrowable) {
                            if (!TextUtils.isEmpty(e.message)) {
                                MyToast.show(e.message)
                            }
                        }
                    })
                    Unit
                }
            } else {
                newsId?.let { id ->
                    service.play(AiBroadcastViewModel(1, id, detail.pic, detail.title ?: "", detail.content_text, "", detail.Url))
                    Unit
                }
            }
        } ?: MyToast.show("播放器初始化错误,请稍后重试")
    }
    /**
     * 处理分享功能逻辑
     */
    private fun shareNews() {
        // The share panel gets the favorite toggle and the same LiveData, so its favorite item
        // shows and changes the state this screen holds. Without a loaded article only a toast
        // appears.
        if (newsDetail != null) {
            SPIInstance.shareService.share(
                    activity = this,
                    url = newsDetail!!.Url,
                    title = newsDetail!!.title,
                    desc = newsDetail!!.share_desc,
                    logo = newsDetail!!.share_img,
                    showPoster = true,
                    showFontSize = false,
                    showReport = false,
                    showCopyLink = true,
                    showShoucang = true,
                    newsId = newsId.toString(),
                    classId = classId.toString(),
                    toggleFavoriteLambda = { toggleFavorite() },
                    collectLiveData = { shoucangStatusLiveData }
            )
        } else {
            MyToast.show("无数据分享")
        }
    }

    /**
     * The view model is stored under the key "0-" plus the news id, so each news gets its own
     * comment list instance through this factory. The isXhnRmt build adds two extra flags to the
     * bundle.
     */
    override fun createViewModel(): CommentListViewModel {
        val newsID = intent.getStringExtra("newsID")
        val bundle = Bundle()
        bundle.putString("id", newsID)
        bundle.putInt("what", 0)
        if (ComposeBaseApplication.isXhnRmt) {
            bundle.putInt("unique", 1)
            bundle.putBoolean("need_jump_all", true)
        }
        return ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CommentListViewModel(bundle) as T
            }
        }).get("0-$newsID", CommentListViewModel::class.java)
    }

    /**
     * 弹出发布评论弹窗
     */
    private fun showCommentDialog(isShowKeyBoard: Boolean) {
        // Returns silently when no article is loaded or replies are closed (isreply == 0). Without
        // login it shows a toast and opens the login flow. The isShowKeyBoard argument is passed
        // as showEmojiPanel and is true only from the emoji button. A successful send sets
        // needRefreshComments and refreshes, so onNetworkResponded replaces the comment rows and
        // scrolls to them.
        if (newsDetail == null) {
            return
        }
        if (newsDetail!!.isreply == 0) {
            return
        }
        if (!SharedPreferencesTools.isLogin()) {
            MyToast.show("您还未登录,请先登录")
            loginService.gotoLogin(this)
            return
        }
        CommentDialogV2.show(mContext, showEmojiPanel = isShowKeyBoard, callback = object : IEmojiCommentCallback {
            override fun onSend(content: String, gifUrl: String) {
                showCustomDialog(mContext.getString(cn.com.elrotor.mobile.common.R.string.submit), false)
                commentModel.publishComment(newsId!!, content, "0", gifUrl, object : MvvmNetworkObserver<VocBaseResponse> {
                    override fun onSuccess(t: VocBaseResponse, cache: Boolean) {
                        dismissCustomDialog()
                        if (!TextUtils.isEmpty(t.message)) {
                            MyToast.show(t.message)
                        }
                        needRefreshComments = true
                        viewModel.refresh()
                    }

                    override fun onFailure(e: ResponseThrowable) {
                        dismissCustomDialog()
                        if (!TextUtils.isEmpty(e.message)) {
                            MyToast.show(e.message)
                        }
                    }
                })
                SPIInstance.monitorService.trackEvent("news_comment_publish", MonitorParams.create().apply {
                    put("news_id", newsId)
                    put("class_id", classId)
                })
            }

            override fun dismiss() {}
        })
        SPIInstance.monitorService.trackClick("news_detail_comment")
    }

    /**
     * 初始化设置评论和点赞UI
     */
    fun updateCommentAndLikeViews() {
        // The comment bar shows when replies are allowed or any exist. The count and gap icon
        // appear only when reply > 0 and replynumber is non-empty. Likes work the same way: the
        // block shows when likes are allowed or the count is above 0, but it is clickable only
        // when issupport == 1. Example: issupport 0 and zan 3 show a disabled block reading 3. A
        // local like forces the count to at least 1.
        if (newsDetail!!.isreply == 1 || newsDetail!!.reply > 0) {
            if (newsDetail!!.reply > 0 && !TextUtils.isEmpty(newsDetail!!.replynumber)) {
                viewDataBinding.commentBar.commentCount.setText(newsDetail!!.replynumber)
                viewDataBinding.commentBar.commentIcon.setImageResource(R.mipmap.btn_pinglun_gap)
            } else {
                viewDataBinding.commentBar.commentCount.setText("")
                viewDataBinding.commentBar.commentIcon.setImageResource(R.mipmap.btn_pinglun)
            }
            if (newsDetail!!.isreply == 1) {
                viewDataBinding.commentBar.commentInput.setText(R.string.say_something_text)
            } else {
                viewDataBinding.commentBar.commentInput.setText(R.string.comment_close_text)
            }
            viewDataBinding.commentBar.commentLayout.setVisibility(View.VISIBLE)
        } else {
            viewDataBinding.commentBar.commentLayout.setVisibility(View.GONE)
        }
        if (newsDetail!!.issupport == 1 || newsDetail!!.zan > 0) {
            if (SharedPreferencesTools.isLiked(newsId)) {
                if (newsDetail!!.zan <= 0) {
                    newsDetail!!.zan = 1
                }
                updateLikeViews(true)
            } else {
                updateLikeViews(false)
            }
            if (newsDetail!!.issupport == 1) {
                viewDataBinding.commentBar.likeLayout.setEnabled(true)
            } else {
                viewDataBinding.commentBar.likeLayout.setEnabled(false)
            }
            viewDataBinding.commentBar.likeLayout.setVisibility(View.VISIBLE)
        } else {
            viewDataBinding.commentBar.likeLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Custom icon URLs from the article take priority over the bundled icons. The liked state also
     * colours the count. A count of 0 or less leaves the text blank.
     */
    fun updateLikeViews(isLiked: Boolean) {
        if (newsDetail == null) {
            return
        }
        if (isLiked) {
            if (!TextUtils.isEmpty(newsDetail!!.icon_liked)) {
                CommonTools.loadImage(getBaseContext(), newsDetail!!.icon_liked, viewDataBinding.commentBar.likeIcon)
            } else {
                viewDataBinding.commentBar.likeIcon.setImageResource(R.mipmap.btn_liked)
            }
            viewDataBinding.commentBar.likeCount.setTextColor(getResources().getColor(R.color.liked_text))
        } else {
            if (!TextUtils.isEmpty(newsDetail!!.icon_like)) {
                CommonTools.loadImage(getBaseContext(), newsDetail!!.icon_like, viewDataBinding.commentBar.likeIcon)
            } else {
                viewDataBinding.commentBar.likeIcon.setImageResource(R.mipmap.btn_like)
            }
        }
        if (newsDetail!!.zan > 0) {
            viewDataBinding.commentBar.likeCount.setText("" + newsDetail!!.zan)
        } else {
            viewDataBinding.commentBar.likeCount.setText("")
        }
    }

    /**
     * Rebuilds the whole list from newsDetail, which must be non-null, in a fixed order: header,
     * vote card or web body, topic cards, share row, reporter, ad, recommendation, related rows,
     * then the stored comment rows. Calling it again starts from an empty list, so rows never
     * duplicate.
     */
    private fun rebuildAdapterItems() {
        adapter.items.clear()
        //去除评论和正文的区别，所有数据都加入到一个list中，同时记录评论模块开始的index
        // 头部布局
        val headerViewModel: NewsDetailInfoViewModel = NewsDetailInfoViewModel(newsDetail)
        adapter.items.add(headerViewModel)
        bindMediaInfo(headerViewModel)

        // hasContent is true only when the web body is added. In that case the loading tip stays
        // up until the NewsDetailWebLoadFinish event; vote pages and videos hide it right after
        // the rebuild.
        var hasContent = false
        if (voteMode) {
            // 隐藏tts按钮
            viewDataBinding.titleBar.ttsButton.setVisibility(View.GONE)
            //加入投票内容
            adapter.items.add(createVoteModel())
        } else {
            hasContent = true
            //加入网页正文
            adapter.items.add(NewsDetailWebViewModel(newsDetail))
        }
        if (newsDetail!!.is_topic == 1) {
            //专题卡片，放在正文之后
            val topic : NewsDetailTopic? = MoshiUtils.fromJson(newsDetail!!.topic, NewsDetailTopic::class.java)
            if (topic != null && topic.newsList!=null) {
                //加入专题标题
                adapter.items.add(ZhuantiCardTitleViewModel(topic))

                //加入专题列表
                topic.newsList!!.forEachIndexed { index, xhnRmtNewsItem ->
                    if (index >= topic.newsList!!.size - 1) {
                        // Only the last topic item is built with false as its second argument;
                        // every other item uses the constructor default.
                        adapter.items.add(ZhuantiCardNewsViewModel(xhnRmtNewsItem, false))
                    } else {
                        adapter.items.add(ZhuantiCardNewsViewModel(xhnRmtNewsItem))
                    }
                }
            }

        }
        //加入分享模块
        adapter.items.add(NewsDetailShareViewModel(
            newsDetail!!.title,
            newsDetail!!.share_desc,
            newsDetail!!.share_img,
            newsDetail!!.Url,
            newsDetail!!.ID,
            newsDetail!!.ClassID))

        // Reporter rows exist only when isXhnRmt is set and the reporter JSON parses with a
        // reporters list.
        if (ComposeBaseApplication.isXhnRmt && newsDetail != null && !TextUtils.isEmpty(newsDetail!!.reporter)) {
            //记者
            val reporter : NewsDetailReporterBean? = MoshiUtils.fromJson(newsDetail!!.reporter, NewsDetailReporterBean::class.java)
            if (reporter != null && reporter.reporters != null) {
                val reporterViewModel: NewsDetailReporterViewModel = NewsDetailReporterViewModel(reporter, newsId!!)
                adapter.items.add(reporterViewModel)
            }
        }

        val advertisementViewModel = newsDetailModel.parseAd(newsDetail!!.adimg)
        if (advertisementViewModel != null) {
            advertisementViewModel.source = "99"
            adapter.items.add(advertisementViewModel)
        }
        //推荐模块
        if (ComposeBaseApplication.isXhnRmt) {
            // The isXhnRmt build parses pushlist as a news list bean and converts it into one
            // editor module marked as detail. The other build lets newsDetailModel parse pushlist.
            // Either way nothing is added when parsing yields null.
            if (newsDetail != null && !TextUtils.isEmpty(newsDetail!!.pushlist)) {
                val xhnRmtNewsListBean : XhnRmtNewsListBean? = MoshiUtils.fromJson(newsDetail!!.pushlist, XhnRmtNewsListBean::class.java)
                if (xhnRmtNewsListBean != null) {
                    val news = xhnRmtNewsListBean.data
                    if (news != null) {
                        val viewModel = XhnRmtNewsModuleListConverterUtil.createEditorModel(news.list)
                        if (viewModel != null) {
                            viewModel.isDetail = true
                            adapter.items.add(viewModel)
                        }
                    }
                }
            }
        } else {
            val recommendViewModel = newsDetailModel.parsePushList(newsDetail!!.pushlist)
            if (recommendViewModel != null) {
                adapter.items.add(recommendViewModel)
            }
        }

        //相关推荐
        val newsListItemViewModels: List<BaseViewModel>? = if (ComposeBaseApplication.isXhnRmt) {
            // Related items get a title row first. A "more" row follows when channelId is
            // non-empty and does not start with "0", or when the article is media: "12" adds it,
            // "0123" does not unless is_media == 1.
            NewsDetailModelForXhnRmt.parseRelated(newsDetail!!.related)
        } else {
            newsDetailModel.parseRelated(newsDetail!!.related)
        }
        if (newsListItemViewModels != null && !newsListItemViewModels.isEmpty()) {
            adapter.items.add(TitleLabelViewModel(newsDetail!!.related_title, true, false))
            adapter.items.addAll(newsListItemViewModels)
            if ((!TextUtils.isEmpty(newsDetail?.channelId) && newsDetail?.channelId?.startsWith("0") == false) || newsDetail?.is_media == 1) {
                adapter.items.add(MoreLabelViewModel(newsDetail));
            }
        }
        //评论模块
        commentStartIndex = adapter.items.size

        // commentStartIndex now equals the number of content rows. A lone placeholder row is
        // dropped when replies are not open, since it may have been created before isreply was
        // known.
        if (newsDetail!!.isreply != 1 && commentViewModels.size == 1 && commentViewModels[0] is NoCommentViewModel) {
            commentViewModels.clear()
        }
        adapter.items.addAll(commentViewModels)

        adapter.notifyDataSetChanged()
        if (!hasContent || isVideo) {
            tipsHelper!!.hideLoading()
        }
        dataLoaded = true
        // Pending scroll actions run here only if comment rows are present; otherwise
        // onNetworkResponded runs them when the first comments arrive.
        if (commentViewModels.size > 0) {
            handlePendingScroll()
        }
    }

    /**
     * The video player is rebound on every return, which also covers the first resume before the
     * article is loaded. checkReadPoints restarts the read timer that ON_PAUSE cancelled.
     */
    override fun onResume() {
        super.onResume()
        inBackground = false
        if (isVideo) {
            NewsDetailVideoUtil.bindPlayer(mContext, newsDetail, viewDataBinding.playerContainer)
        }
        adapter.onResume()
        val metas: MutableMap<String, String?> = HashMap()
        if (!TextUtils.isEmpty(newsTitle) && !TextUtils.isEmpty(newsId)) {
            metas["news_title"] = newsTitle
            metas["news_id"] = newsId
        }
        checkReadPoints()
    }

    /**
     * Video stops when the screen leaves, unless it has moved into the floating window.
     */
    override fun onPause() {
        super.onPause()
        adapter.onPause()
        if (!VideoPlayer.getInstance().isFloatWindowShowing()) {
            VideoPlayer.getInstance().pause()
        }
    }

    override fun onStop() {
        super.onStop()
        inBackground = true
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
        super.onPointerCaptureChanged(hasCapture)
    }

    /**
     * Chooses add or remove from the current LiveData value. The isXhnRmt build uses the server
     * service and needs login; the other build writes the local database through ShoucangUtil. The
     * LiveData changes only in the observers' success handlers. The tracking event fires whenever
     * newsId is non-empty, including when the user was only sent to login.
     */
    private fun toggleFavoriteInternal() {
        if (shoucangStatusLiveData.value!!) {
            if (ComposeBaseApplication.isXhnRmt) {
                if (!SharedPreferencesTools.isLogin()) {
                  MyToast.show("您还未登录,请先登录")
                  loginService.gotoLogin(this)
                } else {
                  newsService
                      .cancelFavorite(newsId, newsDetail!!.Url, newsTitle, unfavoriteObserver)
                }
            } else {
                ShoucangUtil.delete(newsId,
                    classId,
                    newsZt.toString(),
                    unfavoriteObserver)
            }
        } else {
            if (ComposeBaseApplication.isXhnRmt) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(this)
                } else {
                    newsService
                        .addFavorite(newsId, newsDetail!!.Url, newsTitle, favoriteObserver)
                }
            } else {
                val shoucang = Shoucang()
                shoucang.newsID = newsId
                shoucang.ClassID = classId
                shoucang.zt = newsZt
                shoucang.ClassCn = newsDetail!!.ClassCn
                shoucang.flag = newsDetail!!.flag
                shoucang.IsAtlas = isAtlas
                shoucang.IsPic = newsDetail!!.IsPic
                shoucang.pic = newsDetail!!.pic
                shoucang.PublishTime = newsDetail!!.PublishTime
                shoucang.title = newsDetail!!.title
                shoucang.Url = newsDetail!!.Url
                shoucang.IsBigPic = isBigPic
                shoucang.BigPic = bigPicUrl
                // Integer.valueOf needs digit text here; an empty value is stored as 0.
                shoucang.from = Integer.valueOf(if (TextUtils.isEmpty(fromSource)) "0" else fromSource)
                shoucang.itemType =
                    News_list.getFavItemType(isAtlas, isBigPic, newsDetail!!.IsPic)
                if (!TextUtils.isEmpty(newsDetail!!.video)) {
                    shoucang.video = newsDetail!!.video
                }
                ShoucangUtil.add(shoucang, favoriteObserver)
            }
        }
        if (!TextUtils.isEmpty(newsId)) {
            SPIInstance.monitorService.trackEvent("news_detail_fav", MonitorParams.create().apply {
                put("class_id", classId)
                put("news_id", newsId)
            })
        }
    }

    /**
     * Called by the share panel's favorite item; it follows the same path as the in-screen toggle.
     */
    override fun onShoucangClick() {
        toggleFavorite()
    }

    /**
     * The player handles back first. The screen closes only if the player did not consume the key
     * and the video helper allows leaving.
     */
    override fun onBackPressed() {
        if (!VideoPlayer.getInstance().handleBackPressed() && NewsDetailVideoUtil.canExit(this, newsDetail)) {
            super.onBackPressed()
        }
    }

    /**
     * Audio stops only when the stop-on-exit setting is on. When the article names both a channel
     * id and name, a subscribe popup event may be posted and the channel is recorded as read.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissCustomDialog()
        adapter.onDestroy()
        if (Tools.isStopAudioOnExit()) {
            if (SPIInstance.audioPlayerService != null) {
                SPIInstance.audioPlayerService!!.stop()
            }
        }
        unBindRxBus()

        if (newsDetail!=null && !TextUtils.isEmpty(newsDetail!!.channelId) && !TextUtils.isEmpty(newsDetail!!.channelName)){
            if (NewsSubscribeModel.needShowSubscribePopup(newsDetail!!.channelId)) {
                RxBus.getDefault().post(DingyueColumnPopupWindowEvent(newsDetail!!.channelId, newsDetail!!.channelName))
            }
            SharedPreferencesTools.saveReadChannel(newsDetail!!.channelId,newsDetail!!.channelName,newsDetail!!.channelType)
        }
    }

    /**
     * Only the first element is used. An empty or null list changes nothing, so the loading tip
     * stays.
     */
    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<News_detail?>?, vararg pageResult: PagingResult?) {
        if (data != null && data.size > 0) {
            this.newsDetail = data.get(0)

            onNewsDetailReady(this.newsDetail)
        }
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, t: VocBaseResponse?, vararg pageResult: PagingResult?) {
        // A 404 makes the title bar visible again, since video mode hides it, so the user can
        // still go back, and shows the not-found tip. Every other failure shows the error tip.
        if (t != null && t.errorID == 404){
            viewDataBinding.titleBar.titleLayout.setVisibility(View.VISIBLE)
            tipsHelper!!.showEmpty(R.mipmap.tips_news_404)
        }
        else
        {
            tipsHelper!!.showError(newsDetail == null)

        }
    }

    /**
     * Only first pages are handled here. The rows are always kept in commentViewModels, so a later
     * rebuildAdapterItems can append them again.
     */
    override fun onNetworkResponded(models: List<BaseViewModel>?, isFirstPage: Boolean) {

        if (isFirstPage) {
            commentViewModels.clear()
            commentViewModels.addAll(models.orEmpty())
            // A placeholder that opens the comment dialog is added when no comments came back and
            // replies are open, or when the article is still unknown.
            if (commentViewModels.size == 0 && (newsDetail == null || newsDetail!!.isreply == 1)) {
                //评论为空
                commentViewModels.add(NoCommentViewModel { v ->
                    showCommentDialog(false)
                })
            }
            // commentCount is how many comment rows the adapter already holds. Example: start
            // index 6 and 9 rows give 3; a new page of 5 then appends its last 2 rows at index 9.
            if (dataLoaded) {
                val curSize = adapter.items.size
                var commentCount = adapter.items.size - commentStartIndex
                // After a publish every old comment row is removed from commentStartIndex onward,
                // all new rows are added, and the list jumps to the comments.
                if (needRefreshComments) {
                    needRefreshComments = false
                    while (commentCount > 0) {
                        commentCount--
                        adapter.items.removeAt(commentStartIndex)
                    }
                    adapter.items.addAll(commentViewModels)
                    adapter.notifyDataSetChanged()
                    scrollToComment(commentStartIndex)
                } else {
                    // Otherwise only rows beyond those already shown are added. A shorter page
                    // leaves the adapter unchanged.
                    if (commentViewModels.size > commentCount) {
                        adapter.items.addAll(commentViewModels.subList(commentCount,
                            commentViewModels.size))
                        adapter.notifyItemRangeInserted(curSize,
                            adapter.items.size - curSize)
                    }
                }
                // A count of 0 means no comment rows existed before, so rebuildAdapterItems has
                // not yet run the pending scroll actions.
                if (commentCount == 0) {
                    handlePendingScroll()
                }
            }
        }
    }

    private fun onNewsDetailReady(news_detail: News_detail?) {

        // With no article the error tip gets true. With an article but no context it gets false.
        if (news_detail == null || mContext == null) {
            tipsHelper!!.showError(news_detail == null)

        } else {
            // 文章正文加载成功

            bindNewsDetail()
            // The read status is set only after binding, and the read-points check runs right
            // away.
            readStatus = ReadStatus.DATA_RETURNED
            checkReadPoints()
        }
    }

    /**
     * Hides the loading tip that rebuildAdapterItems left up while the web body was loading.
     */
    @Subscribe
    public fun onWebLoadFinish(finish: NewsDetailWebLoadFinish?) {
        tipsHelper!!.hideLoading()
    }

    @Subscribe
    public fun onLoginEvent(event: LoginEvent) {
        val detail = newsDetail
        // After login the favorite status is queried again; newsStatusObserver can only switch it
        // on.
        if (event.isLogin && detail != null) {
            newsService
                .getFavoriteStatus(newsId, detail.Url, detail.title, newsStatusObserver)
        }
    }

    fun loadNewsData() {
        // The full-screen loading tip appears only for the first load, not when reloading an
        // article already shown.
        if (newsDetail == null) {
            tipsHelper!!.showLoading(true)
        }
        if (xhnRmtModel != null) {
            xhnRmtModel!!.load()
        } else {
            newsDetailModel.getNewsDetail(newsId, classId, newsZt.toString(), 0, newsDetailObserver, fromSource)
        }
    }

    fun bindNewsDetail() {
        // The favorite status is queried in both builds, with an empty Url sent when none is set.
        // Fields are copied before anything reads them, and the reply flag is pushed to the
        // adapter and view model before the list is rebuilt. The local favorite state is read
        // before rebuildAdapterItems.
        if (newsDetail != null) {

            newsService
                .getFavoriteStatus(newsId, if (TextUtils.isEmpty(newsDetail!!.Url)) "" else newsDetail!!.Url, newsTitle, newsStatusObserver)
            loadNewsFields()

            if (isVideo) {
                NewsDetailVideoUtil.bindPlayer(mContext, newsDetail, viewDataBinding.playerContainer)
            }

            if (resources.getBoolean(cn.com.elrotor.mobile.common.R.bool.isShowTts)) {
                viewDataBinding.titleBar.ttsButton.setVisibility(View.VISIBLE)
            }

            viewDataBinding.titleBar.shareButton.setVisibility(View.VISIBLE)
            adapter.isReply = newsDetail!!.isreply
            val commentListViewModel = viewModel as CommentListViewModel?
            commentListViewModel?.setIsReply(newsDetail!!.isreply)
            updateCommentAndLikeViews()
            // The font size guide is marked as shown before it is displayed, so it appears only
            // once.
            if (SharedPreferencesTools.isShowChangeSizeGuide()) {
                SharedPreferencesTools.setChangeSizeGuideShown()
                MyToast.showChangeSizeGuide(ComposeBaseApplication.appContext)
            }
            /**
             * 更新收藏状态
             */
            updateCollectStatus()
            /**
             * 重建adapter
             */
            rebuildAdapterItems()
            // can_ask is compared as the text "1"; any other value hides the ask button.
            if ("1" == newsDetail?.can_ask) {
                viewDataBinding.commentBar.askButton.visibility = View.VISIBLE
            } else {
                viewDataBinding.commentBar.askButton.visibility = View.GONE
            }
        }
    }
    /**
     * 初始化设置播放音频UI
     */
    fun updateAudioViews() {
        // The title bar icon and the body icon are always set together. The animation plays only
        // when the service is on this news and actually playing; paused or other audio shows the
        // static icons.
        val audioPlayerService = SPIInstance.audioPlayerService
        if (audioPlayerService != null && audioPlayerService.IsPalying(newsId = newsId)) {
            if (SPIInstance.audioPlayerService?.isPlaying() == true) {
                viewDataBinding.titleBar.audioIcon.visibility = View.GONE
                viewDataBinding.titleBar.audioPlayingAnim.visibility = View.VISIBLE
                viewDataBinding.titleBar.audioPlayingAnim.playAnimation()
                viewDataBinding.audioIcon.visibility = View.GONE
                viewDataBinding.audioPlayingAnim.visibility =View.VISIBLE
                viewDataBinding.audioPlayingAnim.playAnimation()
            } else {
                viewDataBinding.titleBar.audioIcon.visibility = View.VISIBLE
                viewDataBinding.titleBar.audioPlayingAnim.cancelAnimation()
                viewDataBinding.titleBar.audioPlayingAnim.visibility = View.GONE
                viewDataBinding.audioIcon.visibility =View.VISIBLE
                viewDataBinding.audioPlayingAnim.cancelAnimation()
                viewDataBinding.audioPlayingAnim.visibility = View.GONE
            }
        } else {
            viewDataBinding.titleBar.audioIcon.visibility = View.VISIBLE
            viewDataBinding.titleBar.audioPlayingAnim.cancelAnimation()
            viewDataBinding.titleBar.audioPlayingAnim.visibility = View.GONE
            viewDataBinding.audioIcon.visibility =View.VISIBLE
            viewDataBinding.audioPlayingAnim.cancelAnimation()
            viewDataBinding.audioPlayingAnim.visibility = View.GONE

        }
    }

    @Subscribe
    public fun onAudioCloseEvent(event: AudioCloseEvent?) {
        updateAudioViews()
    }

    @Subscribe
    public fun onAudioPlayStateEvent(event: AudioPlayStateEvent) {
        updateAudioViews()
    }

    /**
     * A font size change redraws every row so the body and comments pick up the new size.
     */
    @Subscribe
    public fun onWordSizeEvent(event: WordSizeEvent?) {
        if (event != null) {
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    public fun onPublishEvent(event: PublishEvent) {
        // The flag is set right after refresh(), and onNetworkResponded reads it when the first
        // page returns, so the comment rows are replaced and scrolled to.
        if (event.isSuccess()) {
            // 发布评论成功 会触发刷新列表
            viewModel.refresh()
            needRefreshComments = true
        }
    }

    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }

    /**
     * The vote JSON goes into an empty XhnRmtNewsItem so the news list converter can build the
     * card. A missing vote leaves item.vote null.
     */
    private fun createVoteModel(): VoteComposableModel {
        val xhnRmtNewsItem : XhnRmtNewsItem = XhnRmtNewsItem()
        xhnRmtNewsItem.vote = if (newsDetail?.vote!=null)  MoshiUtils.fromJson(newsDetail!!.vote, Vote::class.java) else null

        val voteModel : VoteComposableModel = XhnRmtNewsListConverterUtil.toVoteComposableModel(xhnRmtNewsItem)
        voteModel.showDivider = false

        return voteModel

    }

    @Subscribe
    public fun onSharePosterEvent(event: SharePosterEvent?) {
        // Only the screen in front reacts, and landscape is refused with a toast asking the user
        // to leave full screen first.
        if (event != null && !inBackground) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MyToast.show("生成海报请先退出全屏")
                return
            }
            showCustomDialog(R.string.please_wait)
            // The poster view is inflated on an io scheduler thread, and the result is handled on
            // the main thread.
            Observable.create { emitter: ObservableEmitter<View> -> emitter.onNext(LongPicUtil.inflatePoster(this)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view: View? ->
                    if (view == null) {
                        MyToast.show("海报生成失败")
                    } else {
                        // An empty cover picture falls back to the bundled logo. The bitmap and
                        // poster view are then given to the share service.
                        val pic = if (newsDetail!!.pic.isNotEmpty()) newsDetail!!.pic else ""
                        Glide.with(mContext).asBitmap()
                            .load(if (pic.isEmpty()) R.drawable.wxhn_logo else pic)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    SPIInstance.shareService.sharePoster(this@NewsDetailActivity, view, resource)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    }
                    // The dialog closes as soon as the image load starts, not when the bitmap
                    // arrives.
                    dismissCustomDialog()
                }, {
                    MyToast.show("海报生成失败")
                    dismissCustomDialog()
                })
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The screen stays on in landscape, and the flag is cleared again in portrait.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * FRAGMENT_TAG is what getFragmentTag returns.
     */
    companion object {
        const val FRAGMENT_TAG: String = "news_detail"
    }
}
