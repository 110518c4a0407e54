/*
 * Draws the comment at a fixed index of the view model's commentList as a lazy-list item, through
 * the activity's UserAnswerComposable.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.QuestionDetailViewModel

internal class ContentCommentAtItem(
    private val activity: ReporterQuestionDetailActivity,
    private val model: QuestionDetailViewModel,
    private val index: Int,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The list is indexed on every recomposition, not captured when the item is built.
        activity.UserAnswerComposable(model.commentList[index])
    }
}
