package cn.com.elrotor.mobile.xiangwen.complaint.city

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The "complaints by city" page's list: the cities, loaded by [XiangWenCityTypeModel]. */
class XiangWenCityTypeViewModel : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = XiangWenCityTypeModel(this)
}
