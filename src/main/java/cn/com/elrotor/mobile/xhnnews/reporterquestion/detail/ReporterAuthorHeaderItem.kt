/*
 * Draws the author header of a question detail list: a round, cropped avatar on the left, with the
 * author name stacked above the time text beside it, all read from the view model. The highlighted
 * flag chooses, for both text lines, between the theme colors in XhnSemanticColors and fixed hex
 * colors.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale

import cn.com.elrotor.composebase.composables.hexColor
import cn.com.elrotor.composebase.composables.vocText
import cn.com.elrotor.composebase.dimen.scaledFont
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.QuestionDetailViewModel

/**
 * The highlighted flag is fixed when the item is built, so switching to the theme palette requires
 * creating a new item.
 */
internal class ReporterAuthorHeaderItem(
    private val model: QuestionDetailViewModel,
    private val highlighted: Boolean,
    private val colors: XhnSemanticColors,
) {
    @Composable
    fun LazyItemScope.renderAuthorHeader() {
        // Top alignment pins the avatar and the text column to the top of the row even when their
        // heights differ, and the padding spaces the whole header from its neighbours.
        Row(
            modifier = Modifier
                .padding(
                    top = widthDpIntToPx(4),
                    bottom = widthDpIntToPx(9)
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The avatar is given only a width, not a height, and is clipped to a circle with crop
            // scaling. Because the end padding comes before the width in the chain, the gap sits
            // outside the clipped area.
            vocAsyncImage(
                url = model.avatarUrl,
                modifier = Modifier
                    .padding(end = widthDpIntToPx(5))
                    .width(widthDpIntToPx(30))
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name uses a larger font than the time line (12 against 10) and the primary
                // theme color when highlighted.
                vocText(
                    text = model.authorName,
                    color = if (highlighted) colors.textPrimary else hexColor("#FF2D2B2B"),
                    fontSize = scaledFont(12),
                    lineHeight = scaledFont(15)
                )
                // Unlike the name, this line passes fontFamily = null and uses the secondary theme
                // color when highlighted.
                vocText(
                    text = model.timeText,
                    color = if (highlighted) colors.textSecondary else hexColor("#FF9EA4A9"),
                    fontSize = scaledFont(10),
                    fontFamily = null,
                    lineHeight = scaledFont(14)
                )
            }
        }
    }
}
