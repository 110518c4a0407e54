package cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.list

import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * 目击者一个频道的列表页：视频按"最新"或"最热"排序，切换排序后从第一页重新加载。
 */
class WitnessListViewModel(private val classId: String) : MvvmBaseComposableModel<BaseViewModel>() {
    /** true 最新，false 最热 */
    val isLatest = mutableStateOf(true)

    /** The text the status page shows when loading fails. */
    val tipsText: String get() = errorMessage

    override fun createModel(): MvvmBaseModel<*, *> = WitnessListModel(classId, this)

    fun changeOrder(latest: Boolean) {
        if (isLatest.value == latest) return
        isLatest.value = latest
        (model as WitnessListModel).order = if (latest) "0" else "1"
        refresh()
    }

    /** The page the list has loaded up to. */
    fun currentPage(): String = (model.pageNumber - 1).coerceAtLeast(1).toString()
}
