/*
 * Draws one reporter answer as a lazy-list item through the activity's ReporterAnswerComposable.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.QuestionDetailBean

/**
 * 记者回答
 */
internal class ContentCommentItem(
    private val activity: ReporterQuestionDetailActivity,
    private val data: QuestionDetailBean.CommentData,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // showLikeContainer is true only when the question's userId equals the uid read from
        // SharedPreferencesTools; with no question detail loaded, the left side is null.
        activity.ReporterAnswerComposable(
            reporterAnswerModel = data,
            showLikeContainer = (activity.viewModel.questionDetail.value?.userId == SharedPreferencesTools.getUserInfo("uid")),
        )
    }
}
