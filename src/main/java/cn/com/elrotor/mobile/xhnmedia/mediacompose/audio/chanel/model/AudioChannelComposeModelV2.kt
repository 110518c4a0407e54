/*
 * Loads one channel's header and its episodes page by page, and exposes them as Compose state.
 * refresh and loadNextPage both go through load, which tags each request with a generation so that
 * only the latest response is applied. onLoaded or onFailed then update items, page and
 * viewStatus, and each applied load ends by posting AudioChannelStopRunnable on the main thread.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel.model

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.mediacompose.api.MediaApiInterface
import kotlinx.coroutines.launch

/**
 * 音频栏目页：栏目信息与其各期音频，按页加载。
 */
class AudioChannelComposeModelV2 : ViewModel() {
    var channelId: String = ""
    val title = mutableStateOf("")
    val intro = mutableStateOf("")
    val items = mutableStateListOf<AiBroadcastViewModel>()
    val viewStatus = mutableStateOf(ViewStatus.LOADING)
    var errorMessage: String = ""

    private val refreshing = mutableStateOf(false)
    var isRefreshing: Boolean
        get() = refreshing.value
        set(value) { refreshing.value = value }

    private var page = 1
    private var loading = false
    /**
     * Raised by every load. A response whose generation is no longer current is dropped, so a
     * refresh overrides a page load still in flight.
     */
    private var loadGeneration = 0
    private var lastRefreshTime = 0L

    fun refresh() {
        isRefreshing = true
        lastRefreshTime = System.currentTimeMillis()
        load(1)
    }

    fun loadNextPage() {
        // Allows one load at a time, and only from SHOW_CONTENT. LOADING, EMPTY, NO_MORE_DATA and
        // both error statuses stop paging until refresh is called.
        if (!loading && viewStatus.value == ViewStatus.SHOW_CONTENT) load(page)
    }

    private fun load(pageToLoad: Int) {
        loading = true
        val generation = ++loadGeneration
        viewModelScope.launch {
            val api = XhnRmtApi.getService(MediaApiInterface::class.java)
            val response = api.getAudioChannelData(channelId, pageToLoad.toString())
            // A stale response returns before loading is cleared, so the flag stays with the newer
            // request until that request finishes.
            if (generation != loadGeneration) return@launch
            when (response) {
                is NetworkResponse.Success -> onLoaded(response.body.data, pageToLoad)
                is NetworkResponse.ApiError -> onFailed(pageToLoad, response.body.toString())
                is NetworkResponse.NetworkError -> onFailed(pageToLoad, response.error.message)
                is NetworkResponse.UnknownError -> onFailed(pageToLoad, response.error.message)
            }
            loading = false
            // 刷新状态自开始刷新起至少保持 1000 ms
            val diff = System.currentTimeMillis() - lastRefreshTime
            // Worked example: a response arriving 300 ms after refresh started posts the runnable
            // 700 ms later, while one arriving after 1500 ms posts it at once. Page loads also
            // post it, measured from the last refresh.
            Handler(Looper.getMainLooper()).postDelayed(AudioChannelStopRunnable(this@AudioChannelComposeModelV2), (1000L - diff).coerceAtLeast(0L))
        }
    }

    private fun onLoaded(data: AudioChannelDataBean.ChannelData?, loadedPage: Int) {
        if (loadedPage == 1) items.clear()
        data?.channel?.let {
            title.value = it.name
            intro.value = it.intro
        }
        val list = data?.list.orEmpty()
        list.forEach {
            items.add(AiBroadcastViewModel(id = it.id, pic = it.pic, title = it.title, content = it.content, audioUrl = it.audioUrl, url = it.url).apply {
                type = it.type
                PublishTime = it.publishTime ?: 0L
            })
        }
        // The next page to request. After page 1 loads, loadNextPage asks for page 2, even when
        // page 1 came back empty.
        page = loadedPage + 1
        viewStatus.value = when {
            items.isEmpty() -> ViewStatus.EMPTY
            // An empty page after earlier ones marks the end of the list. A non-empty page keeps
            // paging open.
            list.isEmpty() -> ViewStatus.NO_MORE_DATA
            else -> ViewStatus.SHOW_CONTENT
        }
    }

    private fun onFailed(failedPage: Int, message: String?) {
        errorMessage = message ?: ""
        // Only a failed first page with nothing on screen counts as a refresh error. A failed
        // refresh over existing items is treated as a load-more failure, so the old items stay
        // visible.
        viewStatus.value = if (failedPage == 1 && items.isEmpty()) ViewStatus.REFRESH_ERROR else ViewStatus.LOAD_MORE_FAILED
    }
}
