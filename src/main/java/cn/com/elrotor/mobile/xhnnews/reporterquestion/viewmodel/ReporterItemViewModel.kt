package cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel

import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface

/**
 * One reporter of a reporter list: who it is, whether the user follows it (focusState "1", else
 * "0"), and type 0 (picked for a question: "选择") or 1 (asked directly: "向TA提问").
 */
class ReporterItemViewModel : BaseViewModel() {
    var id: String = ""
    var name: String = ""
    var avatar: String = ""
    var summary: String = ""
    var description: String = ""
    var type: Int = 1
    val focusState = mutableStateOf("0")

    /** Follows the reporter, or leaves it when followed; the state changes only when the server agrees. */
    suspend fun toggleFocus() {
        val follow = focusState.value == "0"
        val response = XhnRmtApi.getService(XhnRmtKotlinApiInterface::class.java).focusReporter(
            ComposeBaseApplication.instance.getAppId(),
            SharedPreferencesTools.getUserInfo("oauth_token"),
            id,
            if (follow) "1" else "0"
        )
        if (response is NetworkResponse.Success && response.body.stateCode == 1) {
            focusState.value = if (follow) "1" else "0"
        }
    }
}
