package cn.com.elrotor.mobile.xhnmedia.live.ui.notice

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The upcoming lives (直播预告) of one module ("" for all), page by page. */
class VideoNoticeViewModel(private val moduleId: String) : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = VideoNoticeModel(this, moduleId)
}
