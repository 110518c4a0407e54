/*
 * Builds the submit view model from the activity's news id and its "reporterId" intent extra,
 * which becomes an empty string when absent.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SubmitReporterViewModelFactory(private val activity: ReporterQuestionSubmitActivity) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SubmitReporterViewModel(
            activity.newsId,
            activity.intent.getStringExtra("reporterId") ?: ""
        ) as T
    }
}
