/*
 * Holds the video list of the short-video detail page and decides which page it opens on.
 * initialize parses the entry JSON and must succeed before any other call, since entryParams is
 * lateinit. startLoading then fills items from the list carried in the params, or, when that gives
 * nothing and a video id is present, from a network request by id. Both paths publish a snapshot
 * of items into data and clear loading, which the composable reads. Page changes go out through
 * the setCurrentPageAndStart callback, and release cancels the request and empties both lists.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.mediacompose.api.MediaApiInterface
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The video detail page's entry: the params it was opened with. */
class BenVideoDetailEntryParams(val params: BenVideoDetailParams) {
    /** The index arrives as text; a missing, unparsable or negative one opens page 0. */
    fun initialPage(): Int = params.index?.toIntOrNull()?.takeIf { it >= 0 } ?: 0
}

/**
 * The videos of the detail page: read from the "benVideoParams" JSON the page is opened with. Each
 * list item carries its own video as JSON (newsListString), which becomes the page's VideoViewModel.
 */
@Stable
class BenVideoDetailPageContentState(
    private val currentPage: () -> Int,
    private val setCurrentPageAndStart: (Int) -> Unit,
    private val showToast: (String) -> Unit,
) {
    /**
     * The outcome of parsing the entry JSON. Failed carries the message the caller shows.
     */
    sealed class InitializationResult {
        object Success : InitializationResult()
        class Failed(val message: String) : InitializationResult()
    }

    lateinit var entryParams: BenVideoDetailEntryParams
        private set

    var isInitialized = false
        private set

    /**
     * data is the snapshot the UI renders and is replaced as a whole. items is the working list
     * filled during loading and read by index in currentVideo and load.
     */
    val data = mutableStateOf<List<VideoViewModel>>(emptyList())
    val items = mutableStateListOf<VideoViewModel>()
    val loading = mutableStateOf(false)

    private var loadJob: Job? = null

    fun initialize(json: String?): InitializationResult {
        // Any parse exception, or a null from Gson, ends as Failed with a fixed message, leaving
        // isInitialized false.
        val params = try {
            GsonUtils.fromJson(json, BenVideoDetailParams::class.java)
        } catch (e: Exception) {
            null
        } ?: return InitializationResult.Failed("数据错误")
        entryParams = BenVideoDetailEntryParams(params)
        isInitialized = true
        return InitializationResult.Success
    }

    fun startLoading() {
        loading.value = true
        // Cleared first so a repeated call doesn't append to an earlier list.
        items.clear()
        // An item that already is a VideoViewModel is used as is. Otherwise it is rebuilt from its
        // own newsListString, and an item with neither is skipped.
        entryParams.params.videoList?.forEach { item ->
            val video = item as? VideoViewModel
                ?: item?.newsListString?.let { GsonUtils.fromJson(it, VideoViewModel::class.java) }
            // Duplicates by news_id keep the first one, so a list with ids a, b, a gives two
            // pages.
            if (video != null && items.none { it.news_id == video.news_id }) items.add(video)
        }
        val videoId = entryParams.params.videoId
        // Opened with a video id alone (no list): the video is asked for by its id.
        if (items.isEmpty() && !videoId.isNullOrBlank()) {
            // The request runs on the main dispatcher. The early return keeps loading true and
            // skips the empty-list toast until loadById finishes.
            loadJob = MainScope().launch { loadById(entryParams.params.classId, videoId) }
            return
        }
        // toList copies, so data keeps a fixed list if items changes later.
        data.value = items.toList()
        loading.value = false
        if (items.isEmpty()) showToast("暂无视频")
    }

    private suspend fun loadById(classId: String?, videoId: String) {
        val response = XhnRmtApi.getService(MediaApiInterface::class.java).getVideoDetail(classId, videoId)
        if (response is NetworkResponse.Success) {
            // A failed response adds nothing and ends in the empty-list toast. Converted items
            // that aren't VideoViewModel are dropped, and each kept one gets its router built from
            // the raw news item.
            response.body.data?.list?.forEach { newsItem ->
                (XhnRmtNewsListConverterUtil.convertNewsItem(newsItem, classId.orEmpty(), isVideoChannel = true) as? VideoViewModel)?.let { video ->
                    video.router = XhnRmtNewsListConverterUtil.buildRouter(newsItem)
                    items.add(video)
                }
            }
        }
        data.value = items.toList()
        loading.value = false
        // This path applies the entry page itself, because the setupInitialEntryState call in
        // onCreate ran before these items existed.
        if (items.isEmpty()) showToast("暂无视频") else setupInitialEntryState()
    }

    /** Opens the page the entry asked for, clamped to the loaded videos. */
    fun setupInitialEntryState() {
        if (items.isEmpty()) return
        // Clamped to the loaded videos, so an entry index of 7 with three videos opens page 2. The
        // empty check above matters because coerceIn(0, -1) would throw.
        val page = entryParams.initialPage().coerceIn(0, items.lastIndex)
        // Only a different page triggers the callback, so the page already shown isn't restarted.
        if (page != currentPage()) setCurrentPageAndStart(page)
    }

    /**
     * Null while the current page lies beyond the loaded items, such as before loading ends.
     */
    fun currentVideo(): VideoViewModel? = items.getOrNull(currentPage())

    fun load(page: Int): VideoViewModel? = items.getOrNull(page)

    fun release() {
        loadJob?.cancel()
        loadJob = null
        BenShortVideoPlaybackStateRegistry.updateState(PlaybackState.RELEASED)
        items.clear()
        data.value = emptyList()
    }
}
