package cn.com.elrotor.mobile.xhnmedia.videoplay.model

import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * 视听页【视频】tab：上下翻页的短视频列表，翻到尾部时加载下一页。
 */
class ShortVideoHomeViewModel : MvvmBaseComposableModel<BaseViewModel>() {
    /** The pages of the pager, in server order. */
    val items: SnapshotStateList<BaseViewModel> get() = dataList

    /** The text the status page shows when loading fails. */
    val tipsMessage: String get() = errorMessage

    val shortVideoModel: ShortVideoHomeModel get() = model as ShortVideoHomeModel

    override fun createModel(): MvvmBaseModel<*, *> = ShortVideoHomeModel(this)

    /** Loads the next page of the given channel's list. */
    fun loadNextPage(channelId: String) {
        shortVideoModel.channelId = channelId
        loadNextPage()
    }
}
