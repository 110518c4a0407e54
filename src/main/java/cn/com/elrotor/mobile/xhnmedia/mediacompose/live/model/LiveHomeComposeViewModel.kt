/*
 * Sorts each batch that VideoLiveHomeModel loads into three holders: notices, live now and
 * replays. The three holders are emptied first on a first page, and also when no paging result is
 * given, so later pages only append. The base class's onLoadFinish runs last and handles the
 * status and paging.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.live.model

import androidx.compose.runtime.MutableState
import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmedia.live.ui.home.VideoLiveHomeModel
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.notice.LiveNoticeViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.review.LiveReviewHeadModel

/**
 * 直播tab：直播预告、正在直播与直播回顾（回顾按页追加）。
 */
class LiveHomeComposeViewModel : MvvmBaseComposableModel<BaseViewModel>() {
    val notices = LiveNoticeViewModel()
    val living = LiveViewModel()
    val lives = LiveReviewHeadModel()

    /**
     * Another name for the base class's viewStatus; it returns the same state object.
     */
    val status: MutableState<ViewStatus> get() = viewStatus

    override fun createModel(): MvvmBaseModel<*, *> = VideoLiveHomeModel(this, "")

    /** The loading footer shows while more replays remain. */
    fun isLoadingVisible(): Boolean = hasMoreData()

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<BaseViewModel>?, vararg pagingResult: PagingResult?) {
        // isFirstPage != false is true for a first page, and also when pagingResult is empty or
        // its first entry is null.
        if (pagingResult.firstOrNull()?.isFirstPage != false) {
            notices.dataList.clear()
            living.dataList.clear()
            lives.dataList.clear()
        }
        // Items of any other type are skipped. Replays are added one item at a time, while notices
        // and live entries arrive as holders whose lists are appended.
        data?.forEach {
            when (it) {
                is LiveNoticeViewModel -> {
                    // total and module_id are replaced by the latest batch, while the rows
                    // accumulate across pages.
                    notices.total = it.total
                    notices.module_id = it.module_id
                    notices.dataList.addAll(it.dataList)
                }
                is LiveViewModel -> {
                    living.total = it.total
                    living.module_id = it.module_id
                    living.dataList.addAll(it.dataList)
                }
                is LiveListViewModel -> lives.dataList.add(it)
            }
        }
        super.onLoadFinish(model, data, *pagingResult)
    }
}
