package cn.com.elrotor.mobile.xiangwen.common.selectview.region

import android.app.Activity
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse

/**
 * The region tree of the complaint pages, loaded once and kept; pickers that open before it is
 * loaded register to be told when it arrives.
 */
object RegionDataUtil : IBaseModelListener<ArrayList<CityEntity>> {
    fun interface OnRegionsLoaded {
        fun onLoaded(cities: ArrayList<CityEntity>)
    }

    private val cities = ArrayList<CityEntity>()
    private val listeners = LinkedHashMap<Activity, OnRegionsLoaded>()
    private val model by lazy { RegionListModel(this) }

    @JvmStatic
    fun getCities(): ArrayList<CityEntity> = cities

    /** Loads the tree unless it is kept already. */
    @JvmStatic
    fun load() {
        if (cities.isEmpty()) model.refresh()
    }

    @JvmStatic
    fun loadRegionData() = load()

    fun registerListener(activity: Activity, listener: OnRegionsLoaded) {
        listeners[activity] = listener
        load()
    }

    fun unregisterListener(activity: Activity?) {
        listeners.remove(activity)
    }

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: ArrayList<CityEntity>?, vararg pagingResult: PagingResult?) {
        cities.clear()
        data?.let { cities.addAll(it) }
        listeners.values.toList().forEach { it.onLoaded(cities) }
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
    }
}
