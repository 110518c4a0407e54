package cn.com.elrotor.mobile.xhnnews.reporterquestion.detail

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.QuestionDetailBean
import kotlinx.coroutines.launch

/** The question [askId] as the server has it; null until it arrives. */
class QuestionDetailPageViewModel(private val askId: String) : ViewModel() {

    /** The question the detail page was opened for (its "askId" extra; "" when missing). */
    constructor(intent: Intent) : this(intent.getStringExtra("askId") ?: "")

    val questionDetail: MutableState<QuestionDetailBean.Data?> = mutableStateOf(null)

    init {
        viewModelScope.launch {
            val api = XhnRmtApi.getService(XhnRmtKotlinApiInterface::class.java)
            val response = api.getQuestionDetail(ComposeBaseApplication.instance!!.getAppId(), askId)
            if (response is NetworkResponse.Success) {
                questionDetail.value = response.body.data
            }
        }
    }

    /** The name of the reporter who answered, as the answer card shows it. */
    fun getReporterName(): String = questionDetail.value?.reporterAnswer?.reporterName ?: "新湖南记者"
}
