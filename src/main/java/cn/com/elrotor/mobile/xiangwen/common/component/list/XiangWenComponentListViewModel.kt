/*
 * Holds a list's tsType and tsFrom and hands them to the model it creates. It also registers
 * itself as that model's listener. initData does nothing.
 */
package cn.com.elrotor.mobile.xiangwen.common.component.list

import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

class XiangWenComponentListViewModel(
    val tsType: String,
    val tsFrom: String
) : MvvmBaseComposableModel<BaseViewModel>(null) {
    fun initData() {
    }

    override fun createModel(): XiangWenComponentListModel = XiangWenComponentListModel(tsType, tsFrom, this)
}
