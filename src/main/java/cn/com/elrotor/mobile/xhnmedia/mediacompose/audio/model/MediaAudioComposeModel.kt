/*
 * Holds the audio tab's screen state in Compose state objects and acts as the listener for
 * MediaAudioListModel. refresh and loadNextPage set the matching busy flag and forward the call to
 * the list model. The list model calls back onLoadFinish or onLoadFail. Those callbacks sort the
 * returned items into the top, 24-hour, newspaper and channel slots and set viewStatusState. The
 * init block starts the first load as soon as the model is created.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.Audio24HViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.AudioChannelViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.AudioNewsPaperViewModel

class MediaAudioComposeModel : ViewModel(), IBaseModelListener<List<BaseViewModel>> {
    /**
     * Set from the failure response's message, or to an empty string when that response is null;
     * onLoadFinish does not clear it.
     */
    var errorMessage: String = ""

    val aiBroadcastState = mutableStateOf<AiBroadcastViewModel?>(null)
    val audio24HState = mutableStateOf<Audio24HViewModel?>(null)
    val newsPaperState = mutableStateOf<AudioNewsPaperViewModel?>(null)
    /**
     * Grows across pages because onLoadFinish appends each channel, and only refresh clears it.
     */
    val channels = mutableListOf<AudioChannelViewModel>()

    var viewStatusState = mutableStateOf(ViewStatus.LOADING)
    private val loadingMore = mutableStateOf(false)
    private val refreshing = mutableStateOf(false)

    /**
     * Built with this model as its listener, and it must exist before the init block below calls
     * refresh on it.
     */
    val listModel = MediaAudioListModel(this)

    init {
        // The first load starts with the model, as it does for the other media tabs' models.
        listModel.refresh()
    }

    var isLoadingMore: Boolean
        get() = loadingMore.value
        set(value) { loadingMore.value = value }
    var isRefreshing: Boolean
        get() = refreshing.value
        set(value) { refreshing.value = value }

    /**
     * Start of the current refresh, read by hideRefreshAfterMinDelay to keep the refresh indicator
     * visible for at least 1000 ms.
     */
    var lastRefreshTime = System.currentTimeMillis()

    /** 清空频道列表并重新加载数据 */
    fun refresh() {
        isRefreshing = true
        // Only channels are cleared here; the three single-item states keep their old values until
        // a new result replaces them.
        channels.clear()
        listModel.refresh()
        lastRefreshTime = System.currentTimeMillis()
    }

    /**
     * 收集所有播报条目
     */
    fun collectAllItems(): ArrayList<AiBroadcastViewModel> {
        // The order is the top item, then every 24-hour entry, then every newspaper entry; null
        // slots add nothing, so the list can be empty.
        val items = ArrayList<AiBroadcastViewModel>()
        aiBroadcastState.value?.let { items.add(it) }
        audio24HState.value?.data?.let { items.addAll(it) }
        newsPaperState.value?.data?.let { items.addAll(it) }
        return items
    }

    /** 加载下一页 */
    fun loadNextPage() {
        isLoadingMore = true
        listModel.loadNextPage()
    }

    override fun onLoadFinish(
        mvvmBaseModel: MvvmBaseModel<*, *>?,
        data: List<BaseViewModel>?,
        vararg pageResult: PagingResult
    ) {
        // A slot missing from this result keeps its earlier value, so a later page that has only
        // channels leaves the first page's items in place.
        data?.forEach {
            when (it) {
                is AiBroadcastViewModel -> aiBroadcastState.value = it
                is Audio24HViewModel -> audio24HState.value = it
                is AudioNewsPaperViewModel -> newsPaperState.value = it
                is AudioChannelViewModel -> channels.add(it)
            }
        }
        val noDynamicContent = aiBroadcastState.value == null && audio24HState.value == null && newsPaperState.value == null
        // EMPTY is chosen only when all three slots are null and no channel has been collected on
        // any page so far.
        viewStatusState.value = if (noDynamicContent && channels.isEmpty()) {
            ViewStatus.EMPTY
        } else {
            ViewStatus.SHOW_CONTENT
        }
        // 刷新状态自开始刷新起至少保持 1000 ms
        hideRefreshAfterMinDelay()
        isLoadingMore = false
    }

    private fun hideRefreshAfterMinDelay() {
        val diff = System.currentTimeMillis() - lastRefreshTime
        // Example: a load that finishes 300 ms after refresh posts the reset 700 ms later on the
        // main looper, while one that finishes after 1200 ms clears the flag at once.
        if (diff > 1000L) {
            isRefreshing = false
        } else {
            Handler(Looper.getMainLooper())
                .postDelayed({ isRefreshing = false }, 1000L - (System.currentTimeMillis() - lastRefreshTime))
        }
    }

    override fun onLoadFail(
        mvvmBaseModel: MvvmBaseModel<*, *>?,
        data: VocBaseResponse?,
        vararg pageResult: PagingResult
    ) {
        // 失败处理逻辑
        if (aiBroadcastState.value == null && audio24HState.value == null && newsPaperState.value == null && channels.isEmpty()) {
            viewStatusState.value = ViewStatus.REFRESH_ERROR
        }
        this.errorMessage = data?.message ?: ""
        isRefreshing = false
        isLoadingMore = false
    }
}
