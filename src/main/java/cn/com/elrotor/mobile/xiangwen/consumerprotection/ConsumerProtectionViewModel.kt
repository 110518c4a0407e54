/*
 * Gives the base view model a RealmListModel built with this view model as its listener for lists
 * of RealmEntity.
 */
package cn.com.elrotor.mobile.xiangwen.consumerprotection

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.RealmEntity
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.RealmListModel

/** 全民消保: the top fields (领域), one tab each. */
class ConsumerProtectionViewModel : MvvmBaseViewModel<RealmEntity>() {
    /**
     * Generic erasure means the listener cast can't be checked at run time, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createModel(): MvvmBaseModel<*, *> =
        RealmListModel(this as IBaseModelListener<ArrayList<RealmEntity>>)
}
