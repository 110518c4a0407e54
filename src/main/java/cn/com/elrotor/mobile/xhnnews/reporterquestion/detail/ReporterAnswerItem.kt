/*
 * Renders the answer part of a question detail list item by passing the view model's video URL to
 * the activity's video composable.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.QuestionDetailViewModel

internal class ReporterAnswerItem(
    private val activity: ReporterQuestionDetailActivity,
    private val model: QuestionDetailViewModel,
)
{
    @Composable
    fun LazyItemScope.renderAnswerSection() {
        activity.QuestionVideoComposable(model.videoUrl)
    }

}
