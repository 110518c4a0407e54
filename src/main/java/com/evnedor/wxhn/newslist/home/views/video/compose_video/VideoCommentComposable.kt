/*
 * Draws a list video's comment icon and reply count in a row. A tap marks the item's router to
 * scroll to comments and opens it through IntentUtil.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.common.services.IntentUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/** The comment icon and count of a list video; a tap opens the item at its comments. */
@Composable
fun VideoCommentComposable(viewModel: VideoViewModel) {
    // The context is read during composition because the click lambda runs outside it, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(end = dimenDp(13))
            .vocClickable {
                // A null router makes the tap do nothing.
                viewModel.router?.let {
                    // The flag is set before startRouter, so the router it receives already
                    // carries it.
                    it.scrollToComment = true
                    IntentUtil.startRouter(context, it)
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes before size, so the icon is 14 wide with a 2 gap after it, 16 in all.
        AsyncImage(
            model = R.mipmap.ic_video_comment,
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimenDp(2))
                .size(dimenDp(14))
        )
        // A null reply count shows as empty text next to the icon.
        VocText(
            text = viewModel.replynumber ?: "",
            color = Color(0xFF7F7F7F),
            fontSize = dimenSp(9),
        )
    }
}
