package cn.com.elrotor.mobile.xiangwen.common.selectview.realm

import android.app.Activity
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse

/**
 * The fields (领域) of the complaint form for its source and type, loaded by [load] and kept;
 * a picker that asks before they arrive is told when they do.
 */
object RealmDataUtil : IBaseModelListener<ArrayList<RealmEntity>> {
    fun interface OnRealmsLoaded {
        fun onLoaded(realms: ArrayList<RealmEntity>)
    }

    private val realms = ArrayList<RealmEntity>()
    private val listeners = LinkedHashMap<Activity, OnRealmsLoaded>()
    private val model by lazy { RealmListModel(this) }

    @JvmStatic
    fun getRealms(): ArrayList<RealmEntity> = realms

    /** Loads the fields of the source [realmId] ordered by [sortKey]; what was kept is dropped. */
    @JvmStatic
    fun load(realmId: String?, sortKey: String?) {
        realms.clear()
        model.setRealmFilter(realmId, sortKey)
        model.refresh()
    }

    /** Gives the kept fields at once, or when they arrive. */
    fun requestRealms(activity: Activity, listener: OnRealmsLoaded) {
        if (realms.isNotEmpty()) listener.onLoaded(realms) else listeners[activity] = listener
    }

    fun release(activity: Activity?) {
        listeners.remove(activity)
    }

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: ArrayList<RealmEntity>?, vararg pagingResult: PagingResult?) {
        realms.clear()
        data?.let { realms.addAll(it) }
        val waiting = listeners.values.toList()
        listeners.clear()
        waiting.forEach { it.onLoaded(realms) }
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
    }
}
