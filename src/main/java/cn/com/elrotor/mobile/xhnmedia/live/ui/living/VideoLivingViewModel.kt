package cn.com.elrotor.mobile.xhnmedia.live.ui.living

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The lives now on air (正在直播) of one module ("" for all), page by page. */
class VideoLivingViewModel(private val moduleId: String) : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = VideoLivingModel(this, moduleId)
}
