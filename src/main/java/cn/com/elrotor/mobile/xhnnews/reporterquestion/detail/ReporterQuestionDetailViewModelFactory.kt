/*
 * Builds the detail page view model from the activity's intent, using the askId extra, or an empty
 * id when it is absent.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReporterQuestionDetailViewModelFactory(private val activity: ReporterQuestionDetailActivity) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val askId = activity.intent.getStringExtra("askId") ?: ""
        // Whatever modelClass is requested, a QuestionDetailPageViewModel is returned.
        return QuestionDetailPageViewModel(askId) as T
    }
}
