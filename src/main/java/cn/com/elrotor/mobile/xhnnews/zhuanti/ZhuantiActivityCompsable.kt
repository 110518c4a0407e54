/*
 * Shows a topic page built from a Zhuanti: a header image followed by each tag's news items, with
 * a bar holding a back button and a button that opens sharing with a favourite toggle. How the
 * page loads depends on ComposeBaseApplication.isRmt. In that mode a per-topic
 * ZhuantiRmtComposableModel supplies the topic and the refresh action. Otherwise ZhuantiModel
 * loads the topic into zhuantiObserver, which stores it, queries its favourite state and posts
 * ZhuanTiUpdateEvent, and ZhuantiContent leaves its loading state when that event arrives.
 * Favourite state lives in favoriteLiveData, which the share sheet reads and which network
 * callbacks or the AddShoucangHandler and DelShoucangHandler replies update. onCreate must read
 * the intent and, in Rmt mode, create composableModel before ActionBar or Content compose, since
 * both dereference it with !!.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.dimen.vdp
import cn.com.elrotor.composebase.dimen.vsp
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.db.tables.Zhuanti
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.ZhuanTiUpdateEvent
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.webview.FavoritesEventPoster
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.zhuanti.bean.Xhn_Zhuanti
import cn.com.elrotor.mobile.xhnnews.zhuanti.model.ZhuantiModel
import cn.com.elrotor.mobile.xhnnews.zhuanti.model.ZhuantiRmtComposableModel
import cn.com.elrotor.mobile.xhnnews.zhuanti.utils.ZhuantiUtil
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * 专题页
 */
class ZhuantiActivityCompsable : BaseComposeActivity() {

    /**
     * Source tag read from the "from" extra and passed to ZhuantiModel.loadZhuanti; stays empty
     * when the intent has no such key.
     */
    private var from: String = ""

    /**
     * Only set by onCreate in Rmt mode; ActionBar and Content dereference it with !! in that mode,
     * while the empty-state tap uses a safe call and does nothing while it is null.
     */
    private var composableModel: ZhuantiRmtComposableModel? = null

    /**
     * Int from the "IsBigPic" extra, default 0; stored as Shoucang.IsBigPic and passed to
     * News_list.getFavItemType when a local favourite is added.
     */
    private var bigPic: Int = 0

    /**
     * Used only outside Rmt mode, where onCreate calls loadZhuanti on it once.
     */
    private var model: ZhuantiModel = ZhuantiModel()

    /**
     * Loaded topic, null until zhuantiObserver succeeds or, in Rmt mode, until ActionBar copies
     * the first entry of the model's dataList; ZhuantiContent renders topic content only while it
     * is non-null.
     */
    var zhuanti: Zhuanti? = null

    /**
     * 为 true 时页面显示加载中
     */
    var favorite: Boolean? = true
        get() = field
        set(value) {
            field = value
        }

    /**
     * Single holder of the favourite flag, starting false. queryFavorite, the network callbacks in
     * toggleFavoriteForZhuanti and both Shoucang handlers write it. The share sheet gets it so it
     * can show the current state, and toggleFavoriteForZhuanti reads it to choose between removing
     * and adding.
     */
    private val favoriteLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Topic id from the "id" extra, default empty; it keys the Rmt view model and favourite calls,
     * and an empty id makes toggleFavorite show a toast and do nothing else.
     */
    private var topicId: String = ""


    /**
     * Picture URL from the "pic" extra; it only decides the picture flag given to
     * News_list.getFavItemType, while Shoucang.IsPic looks at zhuanti.picurl instead.
     */
    private var picUrl: String = ""

    /**
     * Receives the non-Rmt load result; both outcomes can post ZhuanTiUpdateEvent so
     * ZhuantiContent leaves its loading state.
     */
    private val zhuantiObserver = object : MvvmNetworkObserver<Xhn_Zhuanti> {


        // No topic is stored here, so the event handler in ZhuantiContent sets dataLoaded to false
        // and the page shows the tap-to-refresh image.
        override fun onFailure(e: ResponseThrowable) {
            RxBus.getInstance().post(ZhuanTiUpdateEvent())
        }

        override fun onSuccess(value: Xhn_Zhuanti, z: Boolean) {
            // A response whose zhuanti is null runs nothing: the topic stays null and no event is
            // posted, so the page keeps its loading state.
            value.zhuanti?.run {
                this@ZhuantiActivityCompsable.zhuanti = this
                val first = value.data?.firstOrNull()
                // The favourite query runs before the event is posted; outside Rmt mode it is a
                // synchronous local lookup, so favoriteLiveData is already set when the page
                // redraws.
                queryFavorite(this)
                RxBus.getInstance().post(ZhuanTiUpdateEvent())
            }
        }

    }


    /**
     * String from the "BigPic" extra, stored as Shoucang.BigPic for local favourites.
     */
    private var isBigPic: String = ""

    /**
     * Both services are resolved through VocServiceLoader when the activity object is constructed,
     * before onCreate runs.
     */
    private val newsService: INewsService = VocServiceLoader.load(INewsService::class.java)

    private val loginService: ILoginService = VocServiceLoader.load(ILoginService::class.java)


    @Composable
    override fun ActionBar() {
        // In Rmt mode the topic is re-read from the model on every recomposition of the bar, and
        // the first list entry is expected to be a Zhuanti because it is cast directly.
        if (ComposeBaseApplication.isRmt) {
            if (!composableModel!!.dataList.isNullOrEmpty()) {
                zhuanti = composableModel!!.dataList[0] as Zhuanti
            }
        }
        // The bar is 41 vdp high with 13 vdp side padding; the weighted Spacer pushes the back
        // icon to the left edge and the more icon to the right.
        Box(
            modifier = Modifier
                .height(41.vdp)
                .padding(
                    start = 13.vdp,
                    end = 13.vdp
                ),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(41.vdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.icon_back),
                    contentDescription = "back_btn",
                    modifier = Modifier
                        .size(23.vdp)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            finish()
                        },
                    contentScale = ContentScale.Inside
                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.mipmap.icon_more),
                    contentDescription = "back_btn",
                    modifier = Modifier
                        .size(23.vdp)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // Sharing is ignored until a topic has loaded. In Rmt mode the topic
                            // comes from the model, so its favourite state is queried here.
                            if (zhuanti != null) {
                                if (ComposeBaseApplication.isRmt) queryFavorite(zhuanti!!)
                                share(zhuanti!!, this@ZhuantiActivityCompsable)
                            }
                        },
                    contentScale = ContentScale.Inside
                )
            }
            VocText(
                text = "",
                fontSize = 14.vsp,
                fontWeight = FontWeight.Bold,
                color = Color.Black,
                modifier = Modifier,
                textAlign = TextAlign.Center
            )
        }
    }

    @Composable
    override fun Content() {
        if (ComposeBaseApplication.isRmt) {
            // Hands the model a coroutine scope tied to this composition, so work the model
            // launches in it is cancelled when Content leaves composition.
            composableModel!!.coroutineScope = rememberCoroutineScope()
        }
        ZhuantiContent {}
    }

    override fun getPageTitle(): String {
        return ""
    }


    @Composable
    fun ZhuantiContent(content: @Composable () -> Unit) {
        // Three-state body driven by two remembered flags that change only in the event handler
        // below. dataEmpty starts from favorite, which defaults to true, and shows
        // LoadMoreListHandler as the loading view. After the event the page shows the topic if
        // dataLoaded is true and zhuanti is set, otherwise the no-data image.
        var dataLoaded by remember { mutableStateOf(zhuanti != null) }
        var dataEmpty by remember { mutableStateOf(favorite) }
        if (dataEmpty == true) {
            LoadMoreListHandler()
        } else if (dataLoaded && zhuanti != null) {
            val coScope = rememberCoroutineScope()
            val scrollState = rememberLazyListState()
            val gridState = rememberLazyStaggeredGridState()
            val isShowScrollTop = remember { mutableStateOf(false) }
            val totalScrollValue = remember { mutableIntStateOf(0) }
            var newsList: List<BaseViewModel> = ArrayList()
            // The flag is true when the topic has at most one tag; here the result is only read by
            // the grid's scroll effect to decide whether the title bar may appear.
            newsList = ZhuantiUtil.getNewsList(zhuanti!!, zhuanti!!.tagList.size <= 1)

            val density = LocalDensity.current
            Column {
                // The title bar slides down from 40 dp above, expands from the top and fades in
                // from 0.3 alpha while isShowScrollTop is true, then slides, shrinks and fades
                // out.
                AnimatedVisibility(
                    visible = isShowScrollTop.value,
                    enter = slideInVertically { with(density) { -40.dp.roundToPx() } } +
                            expandVertically(expandFrom = Alignment.Top) +
                            fadeIn(initialAlpha = 0.3f),
                    exit = slideOutVertically() + shrinkVertically() + fadeOut()
                ) {
                    // 顶部标题栏，点击回到顶部
                    VocText(
                        text = zhuanti!!.title ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Scrolls the visible list or grid back to item 0 and resets the
                                // stored offset to match.
                                coScope.launch {
                                    if (!ComposeBaseApplication.context!!.resources.getBoolean(R.bool.isBenShiPin)) {
                                        scrollState.scrollToItem(0)
                                    } else {
                                        gridState.scrollToItem(0)
                                    }
                                    totalScrollValue.intValue = 0
                                }
                            }
                    )
                }
                // The isBenShiPin boolean resource picks the layout: false gives a single
                // LazyColumn, true gives a two-column staggered grid. The title click checks the
                // same resource so it scrolls the matching state.
                if (!ComposeBaseApplication.context!!.resources.getBoolean(R.bool.isBenShiPin)) {
                    LazyColumn(
                        modifier = Modifier.background(Color.White),
                        state = scrollState
                    ) {
                        // Item 0 is always the header image, so a firstVisibleItemIndex above 0
                        // means the header has scrolled fully off screen.
                        item {
                            VocAsyncImage(
                                model = zhuanti!!.picurl,
                                modifier = Modifier.fillMaxWidth(),
                                contentScale = ContentScale.FillWidth
                            )
                        }
                        // With exactly one tag its name is not shown and all of its video titles
                        // go into one item; with zero or several tags each tag gets its own item
                        // with its name on top.
                        if (zhuanti!!.tagList.size == 1) {
                            item {
                                Column {
                                    // Only VideoViewModel entries produce text; other view models
                                    // in newsList are skipped.
                                    zhuanti!!.tagList[0].newsList?.forEach { viewModel ->
                                        if (viewModel is VideoViewModel) {
                                            VocText(text = viewModel.title?.toString() ?: "")
                                        }
                                    }
                                }
                            }
                        } else {
                            zhuanti!!.tagList.forEachIndexed { _, tag ->
                                item {
                                    Column {
                                        VocText(text = tag.name ?: "")
                                        tag.newsList?.forEach { viewModel ->
                                            if (viewModel is VideoViewModel) {
                                                VocText(text = viewModel.title?.toString() ?: "")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Restarts whenever the first visible item's offset changes. Example: on index
                    // 0 at offset 300 the bar stays hidden, and once index 1 is first visible it
                    // shows. totalScrollValue holds the current offset only, not a running sum.
                    LaunchedEffect(scrollState.firstVisibleItemScrollOffset) {
                        totalScrollValue.intValue = scrollState.firstVisibleItemScrollOffset
                        isShowScrollTop.value = scrollState.firstVisibleItemIndex > 0
                    }
                } else {
                    // Two fixed columns: FullLine items span both columns, SingleLane items take
                    // one.
                    LazyVerticalStaggeredGrid(
                        columns = StaggeredGridCells.Fixed(2),
                        state = gridState
                    ) {
                        item(span = StaggeredGridItemSpan.FullLine) {
                            VocAsyncImage(
                                model = zhuanti!!.picurl,
                                modifier = Modifier.fillMaxWidth(),
                                contentScale = ContentScale.FillWidth
                            )
                        }
                        // Each tag adds a full-width name row, then its items, then a 10 vdp
                        // full-width spacer that separates it from the next tag.
                        zhuanti!!.tagList.forEachIndexed { _, tag ->
                            item(span = StaggeredGridItemSpan.FullLine) {
                                VocText(text = tag.name ?: "")
                            }
                            // showType 2 lists are passed through convertNewsList for staggered
                            // use, and other lists are used as stored; the list!! below requires
                            // the chosen list to be non-null.
                            val list = if (tag.showType == 2) {
                                ZhuantiUtil.convertNewsList(tag.newsList, isStaggered = true)
                            } else {
                                tag.newsList
                            }
                            list!!.forEachIndexed { index, viewModel ->
                                if (viewModel is VideoViewModel) {
                                    val title = viewModel.title
                                    viewModel.isTwoComposableInOneColumn()
                                    val benType = viewModel.benType
                                    val isZhuanTiReWenSub = viewModel.isZhuanTiReWenSub
                                    title.toString()
                                }
                                // showType 3 puts every item in a single lane; otherwise an item
                                // whose isTwoComposableInOneColumn is true takes one lane and the
                                // rest span both. Example: a showType 3 tag with four items gives
                                // four single-lane cells, which share the two columns instead of
                                // taking four full rows.
                                val span = if (tag.showType == 3) {
                                    StaggeredGridItemSpan.SingleLane
                                } else if (viewModel.isTwoComposableInOneColumn()) {
                                    StaggeredGridItemSpan.SingleLane
                                } else {
                                    StaggeredGridItemSpan.FullLine
                                }
                                item(span = span) {
                                    if (viewModel is VideoViewModel) {
                                        VocText(text = viewModel.title?.toString() ?: "")
                                    }
                                }
                            }
                            item(span = StaggeredGridItemSpan.FullLine) {
                                Spacer(modifier = Modifier.height(10.vdp))
                            }
                        }
                    }
                    // Same as the list effect but also requires a non-empty newsList, so a topic
                    // whose getNewsList result is empty never shows the title bar in the grid.
                    LaunchedEffect(gridState.firstVisibleItemScrollOffset) {
                        totalScrollValue.intValue = gridState.firstVisibleItemScrollOffset
                        isShowScrollTop.value =
                            newsList.isNotEmpty() && gridState.firstVisibleItemIndex > 0
                    }
                }
            }
        } else {
            // Reached after the event when no topic is stored; tapping the image asks the Rmt
            // model to refresh.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                VocAsyncImage(
                    model = R.mipmap.tips_no_data,
                    modifier = Modifier
                        .size(210.vdp, 210.vdp)
                        .noRippleClickable {
                            composableModel?.refresh()
                        },
                    contentScale = ContentScale.Fit
                )
            }
        }

        // Handles the event posted after a load attempt: it ends the loading state and redraws
        // depending on whether a topic is now stored. Example: after onFailure zhuanti is still
        // null, so dataLoaded becomes false and the no-data image appears.
        ObserveRxBusEvents {
            on<ZhuanTiUpdateEvent> {
                dataEmpty = false
                dataLoaded = zhuanti != null
            }
        }
    }

    /**
     * 点击收藏
     */
    fun toggleFavorite(zhuanti: Zhuanti) {
        // Passed to the share sheet as its favourite action. With a topic id it toggles the
        // favourite and logs a "zhuanti_fav" monitor event with the topic id and the activity
        // title; its type is "1" when the add branch ran and "0" when the remove branch ran.
        if (!TextUtils.isEmpty(topicId)) {
            var flag =
                toggleFavoriteForZhuanti(SharedPreferencesTools.getUserInfo("oauth_token"), zhuanti)
            var spi = SPIInstance.monitorService
            val params: MonitorParams = MonitorParams.create()
            params.put("topic_id", topicId)
            params.put("type", if (flag) "1" else "0")
            params.put("title", getTitle())
            spi.onEventWithParams("zhuanti_fav", params)
        } else {
            MyToast.show(this, "无内容收藏")
        }
    }

    /**
     * Chooses by favoriteLiveData: true removes, anything else adds. Rmt mode goes through
     * newsService after a login check, and the other mode writes the local Shoucang table through
     * ShoucangUtil and gets the outcome as a Message. The return value is fixed synchronously:
     * true whenever the add branch runs and false for the remove branch, whatever the login check
     * or later callbacks do. uid is used only by the local delete.
     */
    fun toggleFavoriteForZhuanti(uid: String, zhuanti: Zhuanti): Boolean {
        var newFavoriteStatus = false
        if (favoriteLiveData.value == true) {
            if (ComposeBaseApplication.isRmt) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.toLogin(this)
                } else {
                    // Removal identifies the topic by topicId, while addFavorite below passes
                    // zhuanti.id; success clears the flag, posts a favourites event and shows the
                    // server's message.
                    newsService.cancelFavorite(
                        topicId, zhuanti.url, zhuanti.title, object : MvvmNetworkObserver<VocBaseResponse> {
                            override fun onFailure(throwable: ResponseThrowable?) {
                                MyToast.show(throwable!!.message)
                            }

                            override fun onSuccess(value: VocBaseResponse, z: Boolean) {
                                favoriteLiveData.value = false
                                FavoritesEventPoster.postFavoritesEvent(RxBus.getInstance())
                                MyToast.show(value.message)
                            }

                        }
                    )
                }
            } else {
                // Local removal by topicId with an empty second key and the same "1" argument
                // queryFavorite uses; DelShoucangHandler receives the reply and clears the flag
                // only when arg1 is 1.
                ShoucangUtil.delShoucang(
                    this,
                    uid,
                    topicId,
                    "",
                    "1",
                    Messenger(DelShoucangHandler(this))
                )
            }
        } else {
            if (ComposeBaseApplication.isRmt) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.toLogin(this)
                } else {
                    // On success the flag becomes true, a favourites event is posted and the
                    // server's message is shown; failure shows the error message.
                    newsService.addFavorite(
                        zhuanti.id,
                        zhuanti.url,
                        zhuanti.title,
                        object : MvvmNetworkObserver<VocBaseResponse> {
                            override fun onFailure(throwable: ResponseThrowable?) {
                                MyToast.show(throwable!!.message)
                            }

                            override fun onSuccess(value: VocBaseResponse, z: Boolean) {
                                favoriteLiveData.value = true
                                FavoritesEventPoster.postFavoritesEvent(RxBus.getInstance())
                                MyToast.show(value.message)
                            }

                        }
                    )
                }
            } else {
                // Builds the local favourite record from the topic: flag 0, IsAtlas 2, and IsPic 1
                // only when zhuanti.picurl is non-empty.
                val shoucang = Shoucang()
                shoucang.newsID = zhuanti.id
                shoucang.flag = 0
                shoucang.IsAtlas = 2
                shoucang.IsPic =
                    if (TextUtils.isEmpty(zhuanti.picurl)) 0 else 1
                shoucang.pic = zhuanti.picurl
                // PublishTime is set to 0 here and later overwritten from the "publishTime" extra,
                // which also defaults to 0.
                shoucang.PublishTime = 0
                shoucang.title = zhuanti.title
                shoucang.Url = zhuanti.url
                shoucang.IsBigPic = bigPic
                shoucang.BigPic = isBigPic
                shoucang.ClassCn = intent.getStringExtra("classCn")
                shoucang.PublishTime = intent.getLongExtra("publishTime", 0L)
                // The item type is derived from 2, bigPic, and 1 or 0 depending on whether the
                // intent's picUrl is non-empty.
                shoucang.itemType = News_list.getFavItemType(
                    2,
                    bigPic,
                    if (TextUtils.isEmpty(picUrl)) 0 else 1
                )
                // The result comes back through AddShoucangHandler, which runs on the thread that
                // created it and sets the flag only when arg1 is 1.
                ShoucangUtil.addShoucang(
                    this,
                    SharedPreferencesTools.getUserInfo("oauth_token"),
                    shoucang,
                    Messenger(AddShoucangHandler(this))
                )
            }
            newFavoriteStatus = true
        }
        return newFavoriteStatus
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topicId = intent.getStringExtra("id") ?: ""
        picUrl = intent.getStringExtra("pic") ?: ""
        bigPic = intent.getIntExtra("IsBigPic", 0)

        // intent.extras!! requires the activity to be started with some extras; "from" is read
        // only when that key is present.
        if (intent.extras!!.containsKey("from")) {
            from = intent.getStringExtra("from") ?: ""
        }
        isBigPic = intent.getStringExtra("BigPic") ?: ""

        // The bundle becomes the factory's default arguments, so the view model's SavedStateHandle
        // starts with the topic id.
        val bundle = Bundle()
        bundle.putString("id", topicId)
        if (ComposeBaseApplication.isRmt) {
            // The key contains topicId, so each topic gets its own model in this activity's
            // ViewModelStore, and that model is kept across configuration changes.
            composableModel = ViewModelProvider(
                this,
                SavedStateViewModelFactory(
                    ComposeBaseApplication.context,
                    this,
                    bundle
                )
            ).get("ZhuantiActivityCompsable_$topicId", ZhuantiRmtComposableModel::class.java)
        } else {
            // The result arrives in zhuantiObserver, which stores the topic and triggers the
            // redraw.
            model.loadZhuanti(topicId, zhuantiObserver, from)
        }

    }


    /**
     * 查询专题收藏状态
     *
     * @param zhuanti
     */
    fun queryFavorite(zhuanti: Zhuanti) {
        // Rmt mode resets the flag to false before asking the server; only a stateCode 1 reply
        // whose data.isCollect is 1 sets it true, so any other reply or a failure leaves it false.
        if (ComposeBaseApplication.isRmt) {
            favoriteLiveData.value = false
            newsService.queryFavorite(
                topicId,
                zhuanti.url,
                zhuanti.title,
                object : MvvmNetworkObserver<VocBaseResponse> {
                    override fun onFailure(throwable: ResponseThrowable?) {
                        if (throwable != null && !TextUtils.isEmpty(throwable.message)) {
                            MyToast.show(throwable.message)
                        }
                    }

                    override fun onSuccess(value: VocBaseResponse, z: Boolean) {
                        if (value.stateCode == 1) {
                            val favBaseBean = value as XhnFavBaseBean
                            if (favBaseBean.data != null && favBaseBean.data!!.isCollect != null) {
                                if (favBaseBean.data!!.isCollect == 1) {
                                    favoriteLiveData.value = true
                                }
                            }
                        }
                    }
                }
            )
        } else {
            // The local lookup is synchronous, and only a result of 1 counts as a favourite.
            val result = ShoucangUtil.queryShoucang(
                this,
                topicId,
                "",
                "1", ""
            )
            favoriteLiveData.value = result == 1
        }
    }

    /**
     * 分享
     *
     * @param context
     */
    fun share(zhuanti: Zhuanti, context: Context) {
        // The share sheet gets the topic's url, title, description and image. It also gets lambdas
        // that toggle the favourite and return favoriteLiveData, so its favourite control goes
        // through toggleFavorite and shows the shared flag. A "Categorylist_share" event is logged
        // after the call returns.
        SPIInstance.shareService.share(
            context,
            zhuanti.url,
            zhuanti.title,
            zhuanti.share_desc,
            zhuanti.share_img,
            newsId = topicId,
            toggleFavorite = { toggleFavorite(zhuanti) },
            favLiveDataOf = { favoriteLiveData }
        )
        SPIInstance.monitorService.onEvent("Categorylist_share")
    }

    /**
     * Receives the result of ShoucangUtil.addShoucang through a Messenger. The activity is held by
     * a WeakReference so a pending message does not keep a finished activity alive, and a message
     * that arrives after it is gone is dropped.
     */
    internal class AddShoucangHandler(activity: ZhuantiActivityCompsable) : Handler() {
        var activityRef: WeakReference<ZhuantiActivityCompsable> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() == null) {
                return
            }

            // arg1 -99 or -1 shows msg.obj as a toast; 1 marks the topic as a favourite, shows the
            // message and posts a favourites event; other codes are ignored. msg.obj is cast to
            // String in every handled case.
            when (msg.arg1) {
                -99, -1 ->
                    MyToast.show(activityRef.get(), msg.obj as String)
                1 -> {
                    activityRef.get()!!.favoriteLiveData.value = true
                    MyToast.show(activityRef.get(), msg.obj as String)
                    FavoritesEventPoster.postFavoritesEvent(RxBus.getInstance())
                }
            }
        }

    }

    /**
     * Mirrors AddShoucangHandler for ShoucangUtil.delShoucang replies, except that arg1 1 clears
     * the favourite flag instead of setting it.
     */
    internal class DelShoucangHandler(activity: ZhuantiActivityCompsable) : Handler() {
        var activityRef: WeakReference<ZhuantiActivityCompsable> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() == null) {
                return
            }
            when (msg.arg1) {
                -99, -1 -> MyToast.show(
                    activityRef.get(), msg.obj as String
                )

                1 -> {
                    activityRef.get()!!.favoriteLiveData.value = false
                    MyToast.show(activityRef.get(), msg.obj as String)
                    FavoritesEventPoster.postFavoritesEvent(RxBus.getInstance())
                }
            }
        }

    }
}
