/*
 * Shows a topic detail screen: the topic id from the intent is loaded through ZhuantiModel, and
 * the result fills a list header and a RecyclerView of tag sections. The header holds an image or
 * banner, the title, an expandable description, a tag grid or tag cloud, a focus toggle and an
 * optional Compose video. The start-up order is onCreate, then readIntentExtras, then initView,
 * then loadData; zhuantiObserver then calls bindZhuanti. When the topic has exactly one tag, a
 * paged news model fills that tag and pull-up appends further pages. Favorite state lives in
 * favoriteLiveData and is shared with the share dialog. It is kept either through the news service
 * or through the local ShoucangUtil store, depending on ComposeBaseApplication.isXhnRmt.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.VocTextView
import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata
import cn.com.elrotor.mobile.common.analytics.buildManuscriptPlaybackTrackingMetadata
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.db.tables.Zhuanti
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_banner
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.services.share.SharePopupViewInterface
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.utils.FontUtil
import cn.com.elrotor.mobile.common.views.ExpandableTextViewV2
import cn.com.elrotor.mobile.common.views.marqueeview.Utils
import cn.com.elrotor.mobile.video.bean.VideoParser
import cn.com.elrotor.mobile.common.webview.FavoriteChangeNotifier
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityZhuantiBinding
import cn.com.elrotor.mobile.xhnnews.smartcard.zhuanti.bean.ZhuanTiFocusBean
import cn.com.elrotor.mobile.xhnnews.zhuanti.bean.Xhn_Zhuanti
import cn.com.elrotor.mobile.xhnnews.zhuanti.model.ZhuantiModel
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView
import com.angcyo.tablayout.DslTabLayoutConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.LeaderRelatedNewsAndZhuantiTagNewsListModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.umeng.socialize.UMShareAPI
import java.lang.ref.WeakReference

/**
 * Hosts the topic page and serves as its own click listener, expandable-list child listener and
 * share-popup callback. Most members assume that onCreate has already created the binding and the
 * adapter.
 */
@UnstableApi
class ZhuantiActivity : BaseSlideBackActivity(), View.OnClickListener,
    ExpandableListView.OnChildClickListener,
    SharePopupViewInterface {
    var currentIndex = -1
    /**
     * Created in readIntentExtras before any load. It is reused for every refresh.
     */
    private lateinit var zhuantiModel: ZhuantiModel
    /**
     * Created in initListView. Position 0 is the header view added in initHeaderView, so tag index
     * i sits at adapter position i + 1.
     */
    private lateinit var mRvAdapter: ZhuantiRvAdapter
    private lateinit var viewBinding: ActivityZhuantiBinding

    /**
     * 发布时间，默认为0
     */
    private var publishTime: Long = 0L

    /**
     * The same LinearLayoutManager that initListView installs on the RecyclerView. It is cached
     * for the scroll listener and for scrollToItemDelayed.
     */
    private lateinit var mLinearLayoutManager: LinearLayoutManager

    /**
     * The inflated header layout. buildTagView searches it for the tag views, so it must be set
     * before the first topic is bound.
     */
    private lateinit var headView: View
    private lateinit var lineView: View
    private lateinit var tvTitle: VocTextView
    private lateinit var vfFocus: ViewFlipper
    private lateinit var headImageView: ImageView
    private lateinit var expandableTextViewWithLabel: ExpandableTextViewV2
    private lateinit var expandPanel: RelativeLayout
    private lateinit var topVideoComposeView: ComposeView
    private lateinit var headBannerRl: RelativeLayout
    /**
     * Built once with the bannerList field and added into headBannerRl. bindBanner later replaces
     * its data.
     */
    private lateinit var zhuantiBannerView: ZhuantiBannerView
    /**
     * Value of the "IsBigPic" intent extra, 0 when absent. It is only copied into the local
     * favorite record and its item type.
     */
    var bigPicType = 0

    /**
     * 记录标签滑动过程中不用滳动
     */
    private var tabScrolling = false

    /**
     * Null until the first successful load. Several methods read it with !!, so they may only run
     * after bindZhuanti.
     */
    private var zhuanti: Zhuanti? = null
    /**
     * Paged news model for single-tag topics when isXhnRmt is true. It is set back to null by
     * loadData so that the next bindZhuanti builds a fresh one.
     */
    private var rmtNewsModel: LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt? = null
    /**
     * Same role as rmtNewsModel when isXhnRmt is false. Only one of the two models is ever created
     * per load.
     */
    private var newsModel: LeaderRelatedNewsAndZhuantiTagNewsListModel? = null
    /**
     * Compose state read inside the top video ComposeView. Writing these four values recomposes
     * the player; updateTopVideo and loadData set them together.
     */
    private var videoPackageState = mutableStateOf<VideoPackage?>(null)
    private var coverUrlState = mutableStateOf("")
    private var videoVisibleState = mutableStateOf(false)
    /**
     * Playback tracking fields for the top video, built by buildTrackingMetadata. They are null
     * whenever no video is shown.
     */
    private var trackingState = mutableStateOf<ManuscriptPlaybackTrackingMetadata?>(null)
    private val bannerList = ArrayList<Zhuanti_banner>()
    /**
     * Value of the "id" intent extra, or empty. An empty id makes loadData show an error and makes
     * collectTopic refuse to favorite.
     */
    private var topicId = ""
    private var picUrl = ""
    /**
     * Only assigned when the intent extras contain "from". It is passed to the topic request and
     * to ZhuantiMoreActivity.
     */
    private var fromSource = ""
    private var bigPicUrl = ""

    /**
     * The back-to-top button calls scrollToItem(-1). That jumps to adapter position 0, which is
     * the header. Every click, whichever view it came from, is then passed to the shared
     * after-click hook and the click tracker.
     */
    @QtDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnBack -> onBackPressedDispatcher.onBackPressed()
            R.id.btnShare -> shareZhuanti()
            R.id.btnBackTop -> scrollToItem(-1)
            else -> {}
        }
        CommonTools.afterViewClick(v)
        ClickTracker.trackViewOnClick(v)
    }

    /**
     * Does nothing until a topic has been bound. The dialog receives collectTopic as its favorite
     * action and favoriteLiveData as its state source, so the dialog's favorite button follows
     * this screen's state.
     */
    private fun shareZhuanti() {
        zhuanti?.let {
            SPIInstance.shareService.showShareDialog(
                mContext, it.url, it.title, it.share_desc, it.share_img,
                null, null, null, null, null, null, 0,
                topicId,
                null,
                { collectTopic() },
                { favoriteLiveData })
            SPIInstance.monitorService.onEvent("Categorylist_share")
        }
    }

    /**
     * Favorite tap from the share popup. It goes through the same path as any other favorite
     * toggle.
     */
    override fun onShoucangClick() {
        collectTopic()
    }

    override val shoucangStatusLiveData: MutableLiveData<Boolean>
        get() = favoriteLiveData

    /**
     * toggleFavorite returns the state it tries to reach, not a confirmed result. The "type"
     * reported here can therefore be 1 even when the request later fails or the user is sent to
     * login. The bare title reads the activity's own title property.
     */
    private fun collectTopic() {
        if (!TextUtils.isEmpty(topicId)) {
            val token = SharedPreferencesTools.getUserInfo("oauth_token")
            val isFavorite = toggleFavorite(token)
            val params = MonitorParams.create()
            params.put("topic_id", topicId)
            params.put("type", if (isFavorite) "1" else "0")
            params.put("title", title)
            SPIInstance.monitorService.onEventWithParams("zhuanti_fav", params)
        } else {
            MyToast.show(this, "无内容收藏")
        }
    }

    /**
     * Handles the follow-state reply. It only switches favoriteState to true, when isConcerned is
     * 1, and never clears it. ViewFlipper child 1 is the followed look and child 0 the unfollowed
     * one. A successful reply is cast to ZhuanTiFocusBean.
     */
    var responseObserver: MvvmNetworkObserver<VocBaseResponse> = object : MvvmNetworkObserver<VocBaseResponse> {
        override fun onFailure(throwable: ResponseThrowable?) {
            if (!TextUtils.isEmpty(throwable?.message)) {
                MyToast.show(throwable?.message)
            }
        }

        override fun onSuccess(vocBaseResponse: VocBaseResponse, orginResponse: Boolean) {
            if (vocBaseResponse.stateCode == 1) {
                val focusBean = vocBaseResponse as ZhuanTiFocusBean
                focusBean.data?.let {
                    if (it.isConcerned == 1) {
                        favoriteState.value = true
                    }
                }
                vfFocus.displayedChild = if (favoriteState.value) 1 else 0
            }
        }
    }

    /**
     * Loaded through VocServiceLoader; the focus calls elsewhere go through
     * SPIInstance.newsService instead. This instance serves favorite state, adding, removing and
     * the login refresh.
     */
    private val newsService = VocServiceLoader.load(INewsService::class.java)
    /**
     * Favorite (collection) state, separate from favoriteState, which is the follow state. The
     * share dialog reads it, and the local-store handlers post to it from their messages.
     */
    private val favoriteLiveData = MutableLiveData(false)
    private val loginService = VocServiceLoader.load(ILoginService::class.java)
    private val favoriteState = mutableStateOf(false)

    /**
     * Receives pages from either news model for a single-tag topic. A non-empty page is appended
     * to the first tag's viewModelList, and the whole tag list is handed to the adapter again. An
     * empty or null page turns load-more off for the rest of this load. Both spinners are finished
     * on every result.
     */
    var listModelListener: IBaseModelListener<*> =
        object : IBaseModelListener<List<BaseViewModel>> {
            override fun onLoadFinish(
                model: MvvmBaseModel<*, *>,
                t: List<BaseViewModel>?,
                vararg result: PagingResult
            ) {
                if (t != null && t.isNotEmpty()) {
                    //加载更多
                    zhuanti?.apply {
                        // bindZhuanti clears this list before calling refresh(). The first page
                        // therefore becomes the tag's starting content instead of being added to
                        // the items embedded in the topic.
                        tagList[0].viewModelList.addAll(t)
                        mRvAdapter.setNewData(tagList)
                        mRvAdapter.notifyDataSetChanged()
                    }
                } else {
                    viewBinding.refreshLayout.setEnableLoadMore(false)
                    MyToast.show("已经到底了！")
                }
                viewBinding.refreshLayout.finishRefresh()
                viewBinding.refreshLayout.finishLoadMore()
            }

            // On failure the list is left unchanged and only the spinners stop. Load-more stays
            // enabled, so the user can pull up again.
            override fun onLoadFail(
                model: MvvmBaseModel<*, *>,
                response: VocBaseResponse?,
                vararg result: PagingResult
            ) {
                viewBinding.refreshLayout.finishLoadMore()
                viewBinding.refreshLayout.finishRefresh()
            }
        }

    /**
     * Result of the topic request started in loadData. Both branches hide the loading view and
     * finish whichever refresh or load-more spinner is running. A success whose inner zhuanti is
     * null binds nothing.
     */
    private var zhuantiObserver: MvvmNetworkObserver<Xhn_Zhuanti?> =
        object : MvvmNetworkObserver<Xhn_Zhuanti?> {
            override fun onFailure(throwable: ResponseThrowable?) {
                //加载失败
                showError(true, throwable!!.message)
                hideLoading()
                if (viewBinding.refreshLayout.isRefreshing) {
                    viewBinding.refreshLayout.finishRefresh()
                }
                if (viewBinding.refreshLayout.isLoading) {
                    viewBinding.refreshLayout.finishLoadMore()
                }
            }

            override fun onSuccess(zhuanti: Xhn_Zhuanti?, fromCache: Boolean) {
                //加载成功
                zhuanti!!.zhuanti?.let { bindZhuanti(it) }
                hideLoading()
                if (viewBinding.refreshLayout.isRefreshing) {
                    viewBinding.refreshLayout.finishRefresh()
                }
                if (viewBinding.refreshLayout.isLoading) {
                    viewBinding.refreshLayout.finishLoadMore()
                }
            }
        }

    /**
     * Stores the topic first, because fetchFavoriteState, buildTagView and updateTopVideo read the
     * field instead of the parameter. After that it fetches state, builds tabs and header, and
     * sets up the video. Last, it fills the list in one of two ways described below.
     */
    @Suppress("UNCHECKED_CAST")
    private fun bindZhuanti(w: Zhuanti) {
        zhuanti = w
        viewBinding.btnShare.visibility = View.VISIBLE
        fetchFavoriteState()
        zhuanti?.tagList?.let {
            buildTabs(it)
        }
        zhuanti?.let {
            bindHeader(it)
        }
        updateTopVideo()
        // With exactly one tag the section is filled by a paged model. With zero or several tags,
        // the tag list goes to the adapter as delivered and load-more stays off, as initListView
        // set it.
        if (zhuanti?.tagList?.size == 1) {
            if (ComposeBaseApplication.isXhnRmt) {
                // The null check keeps a refresh of an already bound topic from creating a second
                // model. loadData clears the model before each request, so a pull-to-refresh still
                // builds a new one.
                if (rmtNewsModel == null) {
                    viewBinding.refreshLayout.setEnableLoadMore(true)
                    viewBinding.refreshLayout.setEnableAutoLoadMore(true)
                    zhuanti?.tagList?.get(0)?.viewModelList?.clear()
                    mRvAdapter.setShowCheckAll(false)
                    rmtNewsModel = LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt(
                        listModelListener as IBaseModelListener<List<BaseViewModel>>,
                        zhuanti!!.tagList[0].TagID, false,
                    )
                    rmtNewsModel!!.refresh()
                    // The load-more listener is only installed on this single-tag path, where a
                    // model exists for loadNextPage to call.
                    viewBinding.refreshLayout.setOnLoadMoreListener { this.loadNextPage() }
                }
            } else {
                if (newsModel == null) {
                    viewBinding.refreshLayout.setEnableLoadMore(true)
                    viewBinding.refreshLayout.setEnableAutoLoadMore(true)
                    zhuanti?.tagList?.get(0)?.viewModelList?.clear()
                    mRvAdapter.setShowCheckAll(false)
                    mRvAdapter.setUseTagData(true)
                    newsModel = LeaderRelatedNewsAndZhuantiTagNewsListModel(
                        listModelListener as IBaseModelListener<List<BaseViewModel>>,
                        zhuanti!!.tagList[0].TagID, "0"
                    )
                    newsModel!!.refresh()
                    viewBinding.refreshLayout.setOnLoadMoreListener { this.loadNextPage() }
                }
            }
        } else {
            mRvAdapter.setNewData(zhuanti?.tagList)
        }
    }

    /**
     * Called at start-up, by pull-to-refresh and by the retry action from initTips. The top video
     * state is cleared before the request, so a refreshed topic without a video does not keep the
     * previous player.
     */
    fun loadData() {
        if (!TextUtils.isEmpty(topicId)) {
            showLoading(true)
            // 重置顶部视频状态
            videoVisibleState.value = false
            videoPackageState.value = null
            coverUrlState.value = ""
            trackingState.value = null

            // The news model is dropped straight after the request starts. The response arrives
            // later, and bindZhuanti then sees null and builds a fresh paged model.
            zhuantiModel.getZhuanti(topicId, zhuantiObserver, fromSource)
            if (ComposeBaseApplication.isXhnRmt) {
                rmtNewsModel = null
            } else {
                newsModel = null
            }
        } else {
            showError(true, "数据有误！")
        }
    }

    /**
     * Forwards to whichever model loadData and bindZhuanti left in place. It does nothing while
     * that model is null.
     */
    fun loadNextPage() {
        if (ComposeBaseApplication.isXhnRmt) {
            rmtNewsModel?.loadNextPage()
        } else {
            newsModel?.loadNextPage()
        }
    }

    /**
     * @param pos 选中的pos,tablayout切换
     */
    fun scrollToItem(pos: Int) {
        // pos is a tag index, or -1 for the header. The tab bar is hidden before the jump; the
        // scroll listener shows it again once the first visible position is above 0.
        if (viewBinding.tabLayout.visibility == View.VISIBLE) {
            viewBinding.tabLayout.visibility = View.GONE
        }
        //停止recyclerview滳动
        viewBinding.recyclerView.stopScroll()
        scrollToItemDelayed(pos)
    }

    /**
     * Called when the user picks a tab. Tag pos maps to adapter position pos + 1; for example tab
     * 2 lands on position 3. It only acts while the tab bar is visible.
     */
    private fun scrollListTo(pos: Int) {
        if (viewBinding.tabLayout.visibility == View.VISIBLE) {
            //标签自己滳动
            tabScrolling = true
            val layoutManager = viewBinding.recyclerView
                .layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(pos + 1, 0)
        }
    }

    /**
     * A non-empty banner list replaces the static header image with the banner carousel. An empty
     * or null list hides the banner and shows the image. Inside apply, a bannerList member of
     * Zhuanti, if one exists, is resolved before this activity's field.
     */
    fun bindBanner(zhuanti: Zhuanti) {
        zhuanti.apply {
            if (bannerList != null && bannerList.isNotEmpty()) {
                headImageView.visibility = View.GONE
                headBannerRl.visibility = View.VISIBLE
                zhuantiBannerView.setBannerData(bannerList as ArrayList<Zhuanti_banner>)
                zhuantiBannerView.startBanner()
            } else {
                headBannerRl.visibility = View.GONE
                headImageView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills the header from the topic: the image, the tag grid or cloud, the title (empty when
     * null), the description and the banner. It then asks for the follow state and wires the
     * follow toggle.
     */
    fun bindHeader(zhuanti: Zhuanti) {
        lineView.visibility = View.VISIBLE
        CommonTools.loadImage(
            mContext, zhuanti.picurl, headImageView, 0, 0
        )
        buildTagView(zhuanti.tagList)
        tvTitle.text = zhuanti.title ?: ""
        bindDescription(zhuanti.descriptions)
        bindBanner(zhuanti)
        //关注
        SPIInstance.newsService.getZhuantiFocusState(zhuanti.id, favoriteState, responseObserver)
        // The toggle updates favoriteState and the flipper at once, without waiting for the
        // service. If a request fails, the screen can show a state the server does not hold until
        // the next load.
        vfFocus.setOnClickListener { v: View? ->
            if (favoriteState.value) {
                SPIInstance.newsService.unfocusZhuanti(zhuanti.id, favoriteState)
                favoriteState.value = false
            } else {
                SPIInstance.newsService.focusZhuanti(zhuanti.id, favoriteState)
                favoriteState.value = true
            }
            vfFocus.displayedChild = if (favoriteState.value) 1 else 0
            ClickTracker.trackViewOnClick(v)
        }
    }

    /**
     * Null or empty text hides the whole description panel. Otherwise the text is passed to the
     * expandable view and the panel is shown.
     */
    fun bindDescription(content: String?) {
        if (!content.isNullOrEmpty()) {
            expandableTextViewWithLabel.setOriginalText(content)
            expandPanel.visibility = View.VISIBLE
        } else {
            expandPanel.visibility = View.GONE
        }
    }

    /**
     * The order matters. initListView creates mRvAdapter, which initHeaderView adds its header to.
     * loadData comes last, because its result reads the header views.
     */
    private fun initView() {
        // 标签切换 工具
        initTabLayout()
        initListView()
        initHeaderView()
        loadData()
    }

    /**
     * Inflates the list header and looks up its views. It also mounts the Compose video player and
     * the banner view, then registers the header with the adapter.
     */
    private fun initHeaderView() {
        val inflate = View.inflate(mContext, R.layout.zhuanti_head_layout, null)
        headView = inflate
        headImageView = inflate.findViewById(R.id.zhuanti_ad_img)!!
        headBannerRl = inflate.findViewById(R.id.zhuanti_ad_banner)!!
        tvTitle = inflate.findViewById(R.id.zhuanti_ad_title)!!
        val appContext = ComposeBaseApplication.appContext!!
        val dimension = appContext.resources.getDimension(R.dimen.x17)
        // The title size is the base dimension plus the user's font offset, both in pixels,
        // converted to sp. A larger font setting only enlarges this title by the offset.
        tvTitle.setTextSize(
            Utils.px2sp(appContext, FontSizeUtil.fontSizeOffset.value!! + dimension)
        )
        vfFocus = inflate.findViewById(R.id.vf_focus)!!
        // The follow control only appears in the isXhnRmt build for a logged-in user. This is
        // checked once here and not again when the login state changes.
        vfFocus.visibility = if (ComposeBaseApplication.isXhnRmt && SharedPreferencesTools.isLogin()) View.VISIBLE else View.GONE
        lineView = inflate.findViewById(R.id.zhuanti_activity_line_view)!!
        expandableTextViewWithLabel = inflate.findViewById(R.id.expand_desc)!!
        expandPanel = inflate.findViewById(R.id.expand_panel)!!
        topVideoComposeView = inflate.findViewById(R.id.compose_top_video)!!
        // Keeps the composition alive until the view tree's lifecycle is destroyed. Scrolling the
        // header out of the RecyclerView therefore does not dispose the player.
        topVideoComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        topVideoComposeView.setContent {
            XhnTheme {
                ZhuantiTopVideoPlayer(
                    videoPackageState.value,
                    coverUrlState.value,
                    videoVisibleState.value,
                    trackingState.value,
                )
            }
        }
        zhuantiBannerView = ZhuantiBannerView(mContext, bannerList)
        headBannerRl.addView(zhuantiBannerView.view)
        mRvAdapter.addHeaderView(inflate)
    }

    /**
     * In the isXhnRmt build the state is first reset to false and then set to true only when the
     * server reports isFavorite equal to 1. In the other build it comes from the local store,
     * where a flag of 1 means favorited. It reads zhuanti with !!, so it must run after the topic
     * is stored.
     */
    private fun fetchFavoriteState() {
        if (ComposeBaseApplication.isXhnRmt) {
            favoriteLiveData.setValue(false)
            newsService.getZhuantiFavState(
                topicId, zhuanti!!.url,
                zhuanti!!.title,
                object : MvvmNetworkObserver<VocBaseResponse> {
                    override fun onFailure(throwable: ResponseThrowable?) {
                        if (!TextUtils.isEmpty(throwable?.message)) {
                            MyToast.show(throwable?.message)
                        }
                    }

                    override fun onSuccess(vocBaseResponse: VocBaseResponse?, orginResponse: Boolean) {
                        if (vocBaseResponse?.stateCode == 1) {
                            val favBaseBean: XhnFavBaseBean = vocBaseResponse as XhnFavBaseBean
                            if (favBaseBean.data != null && favBaseBean.data.isFavorite != null && favBaseBean.data.isFavorite == 1
                            ) {
                                favoriteLiveData.setValue(true)
                            }
                        }
                    }
                })
        } else {
            val shoucangFlag: Int = ShoucangUtil.getShoucangFlag(this, topicId, "", "1", "")
            favoriteLiveData.postValue(shoucangFlag == 1)
        }
    }

    /**
     * Only selections made by the user scroll the list. Selections set from code, such as those
     * from the scroll listener, leave the list where it is.
     */
    private fun configTabLayout(config: DslTabLayoutConfig) {
        config.onSelectIndexChange = { curIndex, selectIndexList, fromClick, fromUser ->
            if (fromUser) {
                if (selectIndexList.isNotEmpty()) scrollListTo(
                    selectIndexList[0]
                )
            }
        }
    }

    /**
     * The isXhnRmt build uses a drawable indicator. The other build uses a white bar whose height
     * comes from a dimension resource.
     */
    private fun initTabLayout() {
        if (!ComposeBaseApplication.isXhnRmt) {
            viewBinding.tabLayout.tabIndicator.indicatorColor =
                Color.WHITE
            viewBinding.tabLayout.tabIndicator.indicatorHeight =
                resources.getDimension(R.dimen.x2).toInt()
        } else {
            viewBinding.tabLayout.tabIndicator.indicatorDrawable = resources.getDrawable(R.mipmap.icon_tab_indicator)
        }
        viewBinding.tabLayout?.configTabLayoutConfig { configTabLayout(this) }
    }

    /**
     * Adds one TextView per tag, in list order, so tab index, tag index and adapter position minus
     * one all match. A null or empty list leaves the existing tabs in place.
     */
    fun buildTabs(list: List<Zhuanti_tag>?) {
        if (list.isNullOrEmpty() || mContext == null) return
        viewBinding.tabLayout.removeAllViews()
        for (i in list.indices) {
            val tabItem = View.inflate(mContext, R.layout.item_zhuanti_tablayout_view, null) as TextView
            tabItem.text = list[i].TagName
            viewBinding.tabLayout?.addView(tabItem)
        }
    }

    /**
     * Builds the header's tag shortcuts from the tag names. When lanmustyle is above 0 they form a
     * grid with lanmustyle + 1 columns, so lanmustyle 2 gives 3 columns. Otherwise they form a tag
     * cloud. A tap in either form shows the back-to-top button and the tab bar, then jumps to that
     * tag's section.
     */
    fun buildTagView(list: List<Zhuanti_tag>?) {
        if (list.isNullOrEmpty()) return
        val previewTagTv = headView.findViewById<RecyclerView>(R.id.zhuanti_head_recyclerView)!!
        val tagListId = headView.findViewById<TagContainerLayout>(R.id.tag_list_id)!!
        val tagList: MutableList<String> = ArrayList()
        for (node in list) {
            tagList.add(node.TagName)
        }
        if (zhuanti != null && zhuanti!!.lanmustyle > 0) {
            previewTagTv.visibility = View.VISIBLE
            tagListId.visibility = View.GONE
            val tagAdapter = ZhuantiTagAdapter(tagList)
            tagAdapter.setOnItemClickListener(
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    if (adapter.data.isNotEmpty()) {
                        viewBinding.btnBackTop.visibility = View.VISIBLE
                        viewBinding.tabLayout.visibility = View.VISIBLE
                        scrollToItem(position)
                    }
                })
            previewTagTv.adapter = (tagAdapter)
            previewTagTv.layoutManager = (GridLayoutManager(
                this@ZhuantiActivity,
                (zhuanti?.lanmustyle ?: 0) + 1
            ))
        } else {
            previewTagTv.visibility = View.GONE
            tagListId.visibility = View.VISIBLE
            tagListId.removeAllTags()
            tagListId.setTheme(Color.WHITE)
            tagListId.setTagTypeface(FontUtil.getTypeface())
            tagListId.tags =
                tagList
            tagListId.setBorderRadius(0f)
            tagListId.setBorderColor(Color.WHITE)
            tagListId.setOnTagClickListener(object : TagView.OnTagClickListener {
                override fun onTagClick(position: Int, text: String) {
                    if (mRvAdapter.data.isNotEmpty()) {
                        viewBinding.btnBackTop.visibility = View.VISIBLE
                        viewBinding.tabLayout.visibility = View.VISIBLE
                        scrollToItem(position)
                    }
                }

                override fun onTagLongClick(position: Int, text: String) {}
                override fun onSelectedTagDrag(position: Int, text: String) {}
                override fun onTagCrossClick(position: Int) {}
            })
        }
    }

    /**
     * Load-more starts disabled and is only turned on for single-tag topics in bindZhuanti.
     * Pull-to-refresh reloads the whole topic through loadData.
     */
    private fun initListView() {
        //请求回调无数据，不做加载更多
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout? -> this.loadData() }
        viewBinding.refreshLayout.setRefreshHeader(ClassicsHeader(this))
        // topicId is already read when this runs, because onCreate calls readIntentExtras before
        // initView.
        mRvAdapter = ZhuantiRvAdapter(
            R.layout.zhuanti_expandable_parent_item,
            ArrayList(), topicId
        )
        mRvAdapter.openLoadAnimation(1)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        viewBinding.recyclerView.addOnScrollListener(RecyclerViewListener())
        // A tap on a section's "check all" row opens ZhuantiMoreActivity. It passes that tag's
        // name and id, the topic id and the source.
        mRvAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.layout_check_all) {
                val tag = adapter.data[position] as Zhuanti_tag
                val intent = Intent(
                    mContext,
                    ZhuantiMoreActivity::class.java
                )
                intent.putExtra("title", tag.TagName)
                intent.putExtra("id", tag.TagID)
                intent.putExtra("zhuanti_id", topicId)
                intent.putExtra("from", fromSource)
                mContext.startActivity(intent)
            }
            CommonTools.afterViewClick(view)
            false
        }
        mLinearLayoutManager = viewBinding.recyclerView.layoutManager as LinearLayoutManager
        viewBinding.recyclerView.adapter = mRvAdapter
    }

    /**
     * A video header is used only when headType is 1 and the video string is non-empty. It
     * replaces the header image, and the video package takes the topic title. Any other topic
     * hides the player and clears all four Compose states.
     */
    fun updateTopVideo() {
        if (zhuanti!!.headType == 1 && !TextUtils.isEmpty(zhuanti!!.video)) {
            topVideoComposeView.visibility = View.VISIBLE
            videoVisibleState.value = true
            headImageView.visibility = View.GONE

            val newVideoPackage = VideoParser.parsePackage(zhuanti!!.video).apply {
                title = zhuanti!!.title
            }

            // 优先使用视频包内封面，缺省时使用专题封面图。
            videoPackageState.value = newVideoPackage
            // A package with an empty cover falls back to the topic picture. If both are empty the
            // cover URL stays empty.
            coverUrlState.value = newVideoPackage.cover.ifEmpty { zhuanti!!.picurl }
            // 视频专题分析字段以专题标题作为 article_title。
            trackingState.value = buildTrackingMetadata(zhuanti!!)
        } else {
            topVideoComposeView.visibility = View.GONE
            videoVisibleState.value = false
            videoPackageState.value = null
            coverUrlState.value = ""
            trackingState.value = null
        }

    }

    /**
     * 生成专题详情页视频分析参数集合。
     */
    private fun buildTrackingMetadata(zhuanti: Zhuanti): ManuscriptPlaybackTrackingMetadata {
        // The article id falls back to topicId when the topic id is null or blank. Publish time is
        // sent only when positive: for example 1700000000 becomes "1700000000", while the default
        // 0 becomes an empty string.
        val articleTitle = zhuanti.title.orEmpty()
        val articleId = zhuanti.id.orEmpty().ifBlank { topicId }
        val contentPublishTime = publishTime.takeIf { it > 0 }?.toString().orEmpty()
        return buildManuscriptPlaybackTrackingMetadata(
            articleTitle,
            articleId,
            contentPublishTime,
        )
    }

    /**
     * Adapter position 0 is the header. Once the first visible position passes it, the tab bar and
     * back-to-top button appear, and the tab follows the section at the top; for example, first
     * visible position 3 selects tab 2.
     */
    inner class RecyclerViewListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            refreshVideoVisibility()
            // Consumes the one-shot flag set by scrollListTo, so a tab-driven scroll does not move
            // the tab selection. The video visibility is still refreshed before this return.
            if (tabScrolling) {
                tabScrolling = false
                return
            }
            if (mLinearLayoutManager.findFirstVisibleItemPosition() > 0) {
                viewBinding.btnBackTop.visibility = View.VISIBLE
                viewBinding.tabLayout.visibility = View.VISIBLE
                viewBinding.tabLayout.setCurrentItem(
                    mLinearLayoutManager.findFirstVisibleItemPosition() - 1
                )
            } else {
                viewBinding.btnBackTop.visibility = View.GONE
                viewBinding.tabLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Must run before initView, because the adapter and the first request read topicId and
     * fromSource. intent.extras is read with !!, so the intent must carry extras. Also wires the
     * three top-bar buttons and the retry action of the error tip.
     */
    private fun readIntentExtras() {
        zhuantiModel = ZhuantiModel()
        topicId = intent.getStringExtra("id") ?: ""
        picUrl = intent.getStringExtra("pic") ?: ""
        bigPicType = intent.getIntExtra("IsBigPic", 0)
        publishTime = intent.getLongExtra("publishTime", 0L)
        if (intent.extras!!.containsKey("from")) {
            fromSource = intent.getStringExtra("from") ?: ""
        }
        bigPicUrl = intent.getStringExtra("BigPic") ?: ""
        viewBinding.btnBackTop.setOnClickListener(this)
        viewBinding.btnShare.setOnClickListener(this)
        viewBinding.btnBack.setOnClickListener(this)
        initTips(viewBinding.recyclerView) { loadData() }
    }

    /**
     * pos is a tag index. scrollToItemDelayed also passes -1 here when the back-to-top button is
     * used.
     */
    fun selectTab(pos: Int) {
        viewBinding.tabLayout.setCurrentItem(pos)
    }

    @UnstableApi
    override fun onCreate(savedInstanceState: Bundle?) {
        // The back callback is registered before the content is set up. The view is then inflated,
        // the status bar is set, and the intent is read before the views and the first load.
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        viewBinding = ActivityZhuantiBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this,
            true,
            false,
            viewBinding.topBar
        )
        readIntentExtras()
        initView()
    }

    /**
     * The top video runtime gets the first chance to consume back. Otherwise the callback disables
     * itself and dispatches back again, so the next handler or the default finish runs. Without
     * disabling, the new dispatch would reach this same callback again.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (ZhuantiTopVideoHostRuntime.handleBackPressed()) return
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * 检测分享数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hands the result to the share SDK, so a share started from the dialog can deliver its
        // outcome.
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Maps the group position to a tag and the child position to that tag's news item, then opens
     * the item's router. Returning false leaves the event unconsumed.
     */
    @QtDataInstrumented
    override fun onChildClick(
        parent: ExpandableListView,
        v: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        if (mRvAdapter.data.isNotEmpty()) {
            IntentUtil.startByRouter(
                this,
                (mRvAdapter.data[groupPosition] as Zhuanti_tag)
                    .newsList[childPosition].router
            )
        }
        ClickTracker.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition)
        return false
    }

    /**
     * Returns false on the remove path and true on the add path, whatever the login state or the
     * result. In the isXhnRmt build a user who is not logged in only gets a prompt and the login
     * screen. Otherwise the local store replies through a Messenger to one of the handlers below.
     */
    private fun toggleFavorite(token: String): Boolean {
        if (favoriteLiveData.value == true) {
            if (ComposeBaseApplication.isXhnRmt) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(this)
                } else {
                    newsService.removeZhuantiFav(topicId, zhuanti!!.url,
                        zhuanti!!.title,
                        object : MvvmNetworkObserver<VocBaseResponse> {
                            override fun onFailure(throwable: ResponseThrowable?) {
                                MyToast.show(throwable!!.message)
                            }

                            override fun onSuccess(vocBaseResponse: VocBaseResponse?, orginResponse: Boolean) {
                                favoriteLiveData.setValue(false)
                                FavoriteChangeNotifier.notifyChanged(RxBus.getDefault())
                                MyToast.show(vocBaseResponse!!.message)
                            }
                        })
                }
            } else {
                ShoucangUtil.deleteShoucang(
                    this, token, topicId, "", "1", Messenger(
                        DelShoucangHandler(this@ZhuantiActivity)
                    )
                )
            }
            // This return does not report success. The actual state changes later, in the observer
            // or in DelShoucangHandler.
            return false
        } else {
            if (ComposeBaseApplication.isXhnRmt) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.gotoLogin(this)
                } else {
                    newsService.addZhuantiFav(topicId, zhuanti!!.url,
                        zhuanti!!.title,
                        object : MvvmNetworkObserver<VocBaseResponse> {
                            override fun onFailure(throwable: ResponseThrowable?) {
                                MyToast.show(throwable!!.message)
                            }

                            override fun onSuccess(vocBaseResponse: VocBaseResponse?, orginResponse: Boolean) {
                                favoriteLiveData.postValue(true)
                                FavoriteChangeNotifier.notifyChanged(RxBus.getDefault())
                                MyToast.show(vocBaseResponse!!.message)
                            }
                        })
                }
            } else {
                // Builds the local favorite record from the intent values and the loaded topic.
                // The item type is derived from 2, the big-picture type and a has-picture flag of
                // 1 or 0.
                val shoucang = Shoucang()
                shoucang.newsID = topicId
                shoucang.flag = 0
                shoucang.IsAtlas = 2
                shoucang.IsPic = if (!TextUtils.isEmpty(picUrl)) 1 else 0
                shoucang.pic = picUrl
                // This 0 is overwritten below by the "publishTime" extra, which is itself 0 when
                // the extra is absent.
                shoucang.PublishTime = 0
                shoucang.title = zhuanti!!.title
                shoucang.Url = zhuanti!!.url
                shoucang.IsBigPic = bigPicType
                shoucang.BigPic = bigPicUrl
                shoucang.ClassCn = intent.getStringExtra("classCn")
                shoucang.PublishTime = intent.getLongExtra("publishTime", 0)
                shoucang.itemType = News_list.getFavItemType(
                    2,
                    bigPicType,
                    (if (!TextUtils.isEmpty(
                            picUrl
                        )
                    ) 1
                    else 0)
                )
                ShoucangUtil.addShoucang(
                    this,
                    SharedPreferencesTools.getUserInfo("oauth_token"),
                    shoucang,
                    Messenger(AddShoucangHandler(this@ZhuantiActivity))
                )
            }
            return true
        }
    }

    /**
     * Receives the local add result. The weak reference keeps a pending message from holding on to
     * a finished activity. arg1 1 marks the record as favorited and shows the message. arg1 -99 or
     * -1 only shows the message, and any other value is ignored. A message whose obj is not a
     * String fails the cast.
     */
    class AddShoucangHandler(activity: ZhuantiActivity) : Handler() {
        var activityRef: WeakReference<ZhuantiActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() != null) {
                when (msg.arg1) {
                    1 -> {
                        activityRef.get()!!.favoriteLiveData.postValue(true)
                        MyToast.show(activityRef.get(), msg.obj as String)
                        FavoriteChangeNotifier.notifyChanged(RxBus.getDefault())
                    }

                    -99, -1 -> MyToast.show(
                        activityRef.get(),
                        msg.obj as String
                    )
                }
            }
        }
    }

    /**
     * Same scheme as AddShoucangHandler for removal: arg1 1 clears the favorite state and
     * announces the change, and arg1 -99 or -1 only shows the message.
     */
    class DelShoucangHandler(activity: ZhuantiActivity) : Handler() {
        var activityRef: WeakReference<ZhuantiActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() != null) {
                when (msg.arg1) {
                    1 -> {
                        activityRef.get()!!.favoriteLiveData.postValue(false)
                        MyToast.show(activityRef.get(), msg.obj as String)
                        FavoriteChangeNotifier.notifyChanged(RxBus.getDefault())
                    }

                    -99, -1 -> MyToast.show(
                        activityRef.get(),
                        msg.obj as String
                    )
                }
            }
        }
    }

    /**
     * 用户登录成功后回调此方法，用于恢复专题收藏状态。
     */
    @Subscribe
    fun onLoginEvent(loginEvent: LoginEvent) {
        // Only a login triggers a refresh of the favorite state; a logout leaves it unchanged. The
        // topic must be loaded, because its url and title are read.
        if (loginEvent.isLogin && zhuanti != null) {
            // Unlike fetchFavoriteState, this does not reset the state to false first and does not
            // check isXhnRmt. It can only raise the state to true when the server reports
            // isFavorite equal to 1.
            newsService.getZhuantiFavState(topicId,
                zhuanti!!.url,
                zhuanti!!.title,
                object : MvvmNetworkObserver<VocBaseResponse> {
                    override fun onFailure(throwable: ResponseThrowable?) {
                        if (!TextUtils.isEmpty(throwable?.message)) {
                            MyToast.show(throwable?.message)
                        }
                    }

                    override fun onSuccess(vocBaseResponse: VocBaseResponse?, orginResponse: Boolean) {
                        if (vocBaseResponse?.stateCode == 1) {
                            val favBaseBean = vocBaseResponse as XhnFavBaseBean
                            if (favBaseBean.data != null && favBaseBean.data.isFavorite != null && favBaseBean.data.isFavorite == 1
                            ) {
                                favoriteLiveData.setValue(true)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Jumps to position pos + 1; for pos -1 that is the header at position 0. The tab is selected
     * 100 ms later on a new main-thread Handler, after the jump has been applied.
     */
    private fun scrollToItemDelayed(pos: Int) {
        mLinearLayoutManager.scrollToPositionWithOffset(pos + 1, 0)
        Handler().postDelayed({ selectTab(pos) }, 100)
    }

    /**
     * The player counts as visible only while its view is shown and the header row is first on
     * screen. For example, first visible position 1 gives false, while 0 or -1 (no rows) gives
     * true.
     */
    private fun refreshVideoVisibility() {
        videoVisibleState.value = if (topVideoComposeView.visibility == View.VISIBLE) {
            mLinearLayoutManager.findFirstVisibleItemPosition() <= 0
        } else {
            false
        }
    }
}
