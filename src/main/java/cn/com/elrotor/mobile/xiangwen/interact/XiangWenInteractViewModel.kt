package cn.com.elrotor.mobile.xiangwen.interact

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The comments (type 0) or notices (else) about the user's complaints, page by page. */
class XiangWenInteractViewModel(private val type: Int) : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = XiangWenInteractModel(this, type)
}
