/*
 * Loads the reporter areas once, when the view model is created, and keeps which one is selected.
 * Anyone can read the selection, but only selectArea changes it.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.select

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterAreaItemViewModel
import kotlinx.coroutines.launch

/** The reporter picker: the areas reporters are grouped by, and the one whose reporters are shown (the first at start). */
class SelectReporterViewModel : ViewModel() {
    val areaList = mutableStateListOf<ReporterAreaItemViewModel>()
    var selectedArea by mutableStateOf<ReporterAreaItemViewModel?>(null)
        private set

    init {
        viewModelScope.launch {
            val response = XhnRmtApi.getService(XhnRmtKotlinApiInterface::class.java)
                .getReporterAreaList(ComposeBaseApplication.instance!!.getAppId())
            if (response is NetworkResponse.Success) {
                // A null data gives no areas, and each area's missing id or name becomes "". On
                // any response other than Success, the list stays empty and selectedArea stays
                // null.
                response.body.data.orEmpty().forEach {
                    areaList += ReporterAreaItemViewModel().apply {
                        id = it.id ?: ""
                        name = it.name ?: ""
                    }
                }
                // Set after the list is filled, so the first area is selected at start; an empty
                // list leaves selectedArea null.
                selectedArea = areaList.firstOrNull()
            }
        }
    }

    fun selectArea(area: ReporterAreaItemViewModel) {
        selectedArea = area
    }
}
