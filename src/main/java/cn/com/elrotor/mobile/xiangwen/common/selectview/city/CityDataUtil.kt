/*
 * Keeps the picker's cities in one process-wide object. init starts a load through CityListModel
 * only while the list is empty. requestCities either answers at once from the kept list or parks
 * the caller, keyed by its Activity, until onLoadFinish. Each result replaces the list and is
 * handed once to every parked listener. A failure drops the parked listeners without calling them.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.city

import android.app.Activity
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel

/** The cities of the city picker, loaded once by [init] and kept; a picker opened earlier is told on arrival. */
object CityDataUtil : IBaseModelListener<List<CityTypeViewModel>> {
    fun interface OnCitiesLoaded {
        fun onLoaded(cities: List<@JvmSuppressWildcards CityTypeViewModel>)
    }

    private val cityList = ArrayList<CityTypeViewModel>()
    /**
     * Keyed by Activity, so a second request from the same Activity replaces its first listener.
     */
    private val listeners = LinkedHashMap<Activity, OnCitiesLoaded>()
    private val model by lazy { CityListModel(this) }

    @JvmStatic
    fun getCityList(): List<CityTypeViewModel> = cityList

    @JvmStatic
    fun init() {
        if (cityList.isEmpty()) model.refresh()
    }

    fun requestCities(activity: Activity, listener: OnCitiesLoaded) {
        if (cityList.isNotEmpty()) {
            listener.onLoaded(cityList)
            return
        }
        listeners[activity] = listener
        init()
    }

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<CityTypeViewModel>?, vararg pagingResult: PagingResult?) {
        cityList.clear()
        data?.let { cityList.addAll(it) }
        // Copied and cleared before the calls, so a listener that changes the map while it is
        // called does not disturb the loop.
        val waiting = listeners.values.toList()
        listeners.clear()
        waiting.forEach { it.onLoaded(cityList) }
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
        listeners.clear()
    }
}
