package cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel

import android.content.Intent
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * One question of a question list: who asked it and when, the question, and whether a reporter
 * (replyType other than "1") or someone else answered it (replyStatus 1) under replyName.
 */
class ReporterQuestionItemViewModel : BaseViewModel() {
    var id: String = ""
    var avatar: String = ""
    var userName: String = ""
    var time: String = ""
    var content: String = ""
    var replyStatus: Int = 0
    var replyType: String = ""
    var replyName: String = ""

    /** Opens the question's detail page. */
    fun onClick() {
        val intent = Intent().setClassName(ComposeBaseApplication.appContext,
            "cn.com.elrotor.mobile.xhnnews.reporterquestion.detail.ReporterQuestionDetailActivity")
            .putExtra("askId", id)
        val activity = ForegroundManager.currentActivity()
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            ComposeBaseApplication.appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
