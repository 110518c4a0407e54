/*
 * Loads one newspaper issue for the broadcast screen and exposes it as Compose state. loadByDate
 * stores the date, raises the refreshing flag, cancels any running request and launches a new one
 * on viewModelScope. The result goes either to show, which rebuilds dataList as a date label
 * followed by one issue item holding that issue's audio, or to fail. refresh repeats the last
 * date, and init starts with the empty date, which is sent without a date parameter.
 * NewsPaperBroadcastApi is the Retrofit service for that audio/home request with its optional
 * date.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.newspaper

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.analytics.parseTimestamp
import cn.com.elrotor.mobile.common.analytics.toOriginalityLabel
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.MediaAudioDataBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.Query

/** 音频页数据里的报纸（可按日期取） */
interface NewsPaperBroadcastApi {
    @GET("audio/home")
    suspend fun getNewsPaper(@Query("page") page: String, @Query("date") date: String?): NetworkResponse<MediaAudioDataBean>
}

/**
 * 湖南日报电子报播报：一期报纸（日期标签 + 该期的音频），[loadByDate] 按日期切换，空日期为最新一期
 */
class NewsPagerBroadcastComposableModel : ViewModel() {
    val viewStatus: MutableState<ViewStatus> = mutableStateOf(ViewStatus.LOADING)
    val dataList: SnapshotStateList<BaseComposableModel> = mutableStateListOf()
    /**
     * This holds the last failure message. It is a plain field, not state, so the UI picks it up
     * only when viewStatus changes.
     */
    var tipsText: String = ""
    var listState: LazyListState? = null
    private val refreshing = mutableStateOf(false)
    private var job: Job? = null
    /**
     * The date currently in force, kept so that refresh reloads the same issue.
     */
    private var date: String = ""

    init {
        loadByDate("")
    }

    fun isRefreshing(): Boolean = refreshing.value

    fun refresh() = loadByDate(date)

    fun loadByDate(date: String) {
        this.date = date
        refreshing.value = true
        // Cancelling the previous job keeps a slow, older response from overwriting the result for
        // a newer date.
        job?.cancel()
        job = viewModelScope.launch {
            val response = XhnRmtApi.getService(NewsPaperBroadcastApi::class.java)
                .getNewsPaper("1", date.ifEmpty { null })
            // The flag is cleared before either branch runs, so success and failure both end the
            // refresh indicator.
            refreshing.value = false
            when (response) {
                is NetworkResponse.Success -> show(response.body)
                is NetworkResponse.ApiError -> fail(response.body.toString())
                is NetworkResponse.NetworkError -> fail(response.error.message)
                is NetworkResponse.UnknownError -> fail(response.error?.message)
            }
        }
    }

    private fun fail(message: String?) {
        tipsText = message ?: ""
        // If items are still on screen, a failure keeps them and only tipsText changes; the error
        // screen appears only when nothing has been loaded.
        viewStatus.value = if (dataList.isEmpty()) ViewStatus.REFRESH_ERROR else ViewStatus.SHOW_CONTENT
    }

    private fun show(bean: MediaAudioDataBean) {
        // The list is cleared first, so a response without a newspaper leaves it empty and ends in
        // EMPTY.
        dataList.clear()
        bean.data?.newspaper?.let { paper ->
            dataList.add(NewsPaperDateBroadcastItemViewModel(paper.date))
            // The subtitle is the issue date with a leading space.
            val issue = NewsPaperBroadcastItemViewModel("湖南日报", " ${paper.date}")
            paper.newsList.forEach {
                // A missing newsId becomes an empty id.
                val item = AiBroadcastViewModel(id = it.newsId ?: "", pic = it.pic, title = it.title, content = it.content, audioUrl = it.audioUrl, url = it.url)
                item.type = it.type
                item.noText = toOriginalityLabel(it.originality)
                item.extraInfo = it.extraInfo ?: ""
                // publishTime is turned into a timestamp through parseTimestamp.
                item.PublishTime = parseTimestamp(it.publishTime)
                issue.audioList.add(item)
            }
            dataList.add(issue)
        }
        viewStatus.value = if (dataList.isEmpty()) ViewStatus.EMPTY else ViewStatus.SHOW_CONTENT
    }
}

/** 日期标签 */
class NewsPaperDateBroadcastItemViewModel(val date: String) : BaseComposableModel()

/** 一期报纸：标题、副标题与其版面音频，[expanded] 为展开状态 */
class NewsPaperBroadcastItemViewModel(val title: String, val subtitle: String) : BaseComposableModel() {
    val audioList: MutableList<AiBroadcastViewModel> = ArrayList()
    /**
     * The issue starts expanded.
     */
    val expanded: MutableState<Boolean> = mutableStateOf(true)
}
