/*
 * Fetches one reporter's detail when the view model is created and adds it to listData as a single
 * ReporterHomeDetailViewModel. The reporter id is read through the lambda at the moment the
 * request is sent, together with the app id and the stored oauth_token. Missing strings in the
 * reply become "".
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home.model

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterHomeDetailViewModel
import kotlinx.coroutines.launch

/** The reporter home page's items: the reporter [reporterId] names, once the server has sent it. */
class ReporterHomeViewModel(private val reporterId: () -> String) : ViewModel() {

    val listData = mutableStateListOf<BaseViewModel>()

    init {
        viewModelScope.launch {
            val response = XhnRmtApi.getService(XhnRmtKotlinApiInterface::class.java).getReporterDetail(
                ComposeBaseApplication.instance!!.getAppId(),
                SharedPreferencesTools.getUserInfo("oauth_token"),
                reporterId()
            )
            // Any response other than Success, or a success with no data, ends the coroutine and
            // leaves listData empty; nothing reports the failure.
            val reporter = (response as? NetworkResponse.Success)?.body?.data ?: return@launch
            listData.add(ReporterHomeDetailViewModel().apply {
                id = reporter.id ?: ""
                name = reporter.name ?: ""
                avatar = reporter.avatar ?: ""
                area = reporter.area ?: ""
                description = reporter.description ?: ""
                shareUrl = reporter.shareUrl ?: ""
                // Only focus equal to "1" counts as followed; null or any other value leaves it
                // false.
                isFollowed.value = reporter.focus == "1"
            })
        }
    }
}
