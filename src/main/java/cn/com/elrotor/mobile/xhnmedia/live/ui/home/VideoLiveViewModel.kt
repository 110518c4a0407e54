package cn.com.elrotor.mobile.xhnmedia.live.ui.home

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The live home's list (upcoming, on air, replays) of one module ("" for all), page by page. */
class VideoLiveViewModel(private val moduleId: String) : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = VideoLiveHomeModel(this, moduleId)
}
