/*
 * Renders every image URL from the view model as a full-width, fixed-height image, stacked one
 * under another with bottom spacing. Tapping an image passes its position in imageUrls to the
 * activity through onPhotoClick.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import cn.com.elrotor.composebase.composables.clickableModifier
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.QuestionDetailViewModel

internal class ReporterImageListItem(
    private val model: QuestionDetailViewModel,
    private val activity: ReporterQuestionDetailActivity,
) {
    @Composable
    fun LazyItemScope.renderImageList() {
        // When imageUrls is empty this loop runs zero times and the item draws nothing; otherwise
        // images appear in list order.
        for (position in 0 until model.imageUrls.size) {
            val index = position
            // Keying remember on the activity and the index keeps each click lambda stable across
            // recompositions, so a new one is made only when either key changes.
            vocAsyncImage(
                url = model.imageUrls[index],
                modifier = Modifier
                    .padding(bottom = widthDpIntToPx(13))
                    .fillMaxWidth()
                    .height(widthDpIntToPx(166)).clickableModifier(remember(activity, index) {
                        { onPhotoClick(activity, index) }
                    }),
            )
        }
    }
    fun onPhotoClick(activity: ReporterQuestionDetailActivity, i: Int) {
        activity.shareQuestion(i)
    }
    fun onPhotoTap(activity: ReporterQuestionDetailActivity, i: Int) {
        activity.shareQuestion(i)
    }
}
