/*
 * Backs 我的消息 by giving the base view model a XiangWenMessageListModel.
 */
package cn.com.elrotor.mobile.xiangwen.message

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** 我的消息: the user's message kinds. */
class XiangWenMyMessageViewModel : MvvmBaseViewModel<BaseViewModel>() {
    /**
     * The model gets this view model as its listener, so its results come back here.
     */
    override fun createModel(): MvvmBaseModel<*, *> = XiangWenMessageListModel(this)
}
