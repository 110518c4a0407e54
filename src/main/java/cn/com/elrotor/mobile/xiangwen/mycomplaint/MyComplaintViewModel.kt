package cn.com.elrotor.mobile.xiangwen.mycomplaint

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** 我的投诉: the user's own complaints, page by page. */
class MyComplaintViewModel : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = MyComplaintModel(this)
}
