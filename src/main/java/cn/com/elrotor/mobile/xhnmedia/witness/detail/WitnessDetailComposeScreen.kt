/*
 * Lays out the text block and the column of action buttons of a witness detail page. Both draw
 * straight from a WitnessDetailItemUiModel and hold no state. Every tap is passed back with the
 * item, so the caller decides what a like, comment, share or avatar tap does.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import cn.com.elrotor.composebase.composables.clickAction
import cn.com.elrotor.composebase.dimen.sp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.views.vocAsyncImage

/** The poster's name and the video's text at the bottom of a witness detail page. */
@Composable
fun witnessDetailComposeScreen(
    item: WitnessDetailItemUiModel,
    modifier: Modifier = Modifier,
) {
    // The end padding of 70 is much larger than the start padding of 13, so the text stops well
    // short of the right edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = widthDpIntToPx(13), end = widthDpIntToPx(70), bottom = widthDpIntToPx(40))
    ) {
        // A blank user name hides the whole name line instead of showing a lone "@".
        if (item.userName.isNotBlank()) {
            Text(text = "@" + item.userName, color = Color.White, fontSize = 15.sp)
        }
        // The title is preferred and the content is used only when the title is blank. When both
        // are blank, nothing is drawn.
        val text = item.title.ifBlank { item.content }
        if (text.isNotBlank()) {
            Text(
                text = text,
                color = Color.White,
                fontSize = 14.sp,
                modifier = Modifier.padding(top = widthDpIntToPx(6))
            )
        }
    }
}

/** The avatar, like, comment and share buttons on the right of a witness detail page. */
@Composable
fun witnessDetailActionOverlay(
    item: WitnessDetailItemUiModel,
    modifier: Modifier = Modifier,
    onAvatarClick: (WitnessDetailItemUiModel) -> Unit,
    onLikeClick: (WitnessDetailItemUiModel) -> Unit,
    onCommentClick: (WitnessDetailItemUiModel) -> Unit,
    onShareClick: (WitnessDetailItemUiModel) -> Unit,
) {
    // The avatar is clipped to a circle and cropped to fill its 44 square.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        vocAsyncImage(
            model = item.avatarUrl,
            contentDescription = "avatar",
            modifier = Modifier
                .size(widthDpIntToPx(44))
                .clip(CircleShape)
                .clickAction { onAvatarClick(item) },
            contentScale = ContentScale.Crop,
        )
        // The label follows the item's liked flag and its count text. For example, liked with
        // upvoteCount "5" reads "已赞 5".
        ActionText(if (item.liked) "已赞 " + item.upvoteCount else "赞 " + item.upvoteCount) { onLikeClick(item) }
        ActionText("评论 " + item.commentCount) { onCommentClick(item) }
        ActionText("分享") { onShareClick(item) }
    }
}

/**
 * Each action's top padding of 18 sets the gap above it in the column.
 */
@Composable
private fun ActionText(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        color = Color.White,
        fontSize = 12.sp,
        modifier = Modifier
            .padding(top = widthDpIntToPx(18))
            .clickAction(onClick)
    )
}
