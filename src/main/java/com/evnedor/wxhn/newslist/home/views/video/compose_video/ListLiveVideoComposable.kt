/*
 * Renders a live-video card in a news list: a cover image with an optional inline video, a
 * live-status badge and an entrance overlay, then a title of up to two lines and an optional
 * divider. The cover URL, the playback URL and a contentReady flag are remembered per item. The
 * same flag goes to both VideoContentComposable and VideoAutoController, and both appear only when
 * the playback URL is not blank. Taps on the card go through openLiveVideo, which picks a
 * destination in a fixed order and saves read history, while liveStatusTypeOf supplies the badge
 * state.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.shareposter.ModifierWrapper
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.common.views.livestateview.LiveStatusType
import com.evnedor.wxhn.newslist.home.views.rememberCoverDarkColor
import com.evnedor.wxhn.newslist.home.views.newsnormal.LiveStatusComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
fun ListLiveVideoComposable(
    item: VideoViewModel,
) {
    val context = LocalContext.current
    val semanticColors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    // Keyed by news_id, so a reused list slot that shows a different item starts again at false
    // instead of keeping the previous item's state.
    val contentReady = remember(item.news_id) { mutableStateOf(false) }
    // Prefers a non-blank videoPackage.cover, then pic, then an empty string; for example, a blank
    // cover with pic set yields pic.
    val coverImageUrl = remember(item.videoPackage.cover, item.pic) {
        item.videoPackage.cover.takeIf { it.isNotBlank() } ?: item.pic ?: ""
    }
    // Recomputed whenever the id or any of the three source URLs changes, so an outdated URL is
    // not kept after the item updates.
    val playbackUrl = remember(
        item.news_id,
        item.videoPackage.video.url,
        item.livePackage.url,
        item.url,
    ) {
        item.resolvePlaybackUrl()
    }

    // Derived from the cover URL; its value paints both the card and the title backgrounds.
    val coverColor = rememberCoverDarkColor(coverImageUrl)

    // Remembered so the outer column and the overlay box share one lambda across recompositions.
    val onItemClick: () -> Unit = remember(context, item) {
        { openLiveVideo(context, item) }
    }
    Column {
        // Padding comes before background, so the cover color fills only the inset area and leaves
        // the side margins uncolored.
        Column(
            modifier = ModifierWrapper.wrap(
                3,
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = widthDpIntToPx(13),
                        top = widthDpIntToPx(9),
                        end = widthDpIntToPx(13),
                    )
            )
                .background(coverColor.value)
                .vocClickable(onItemClick)
        ) {
            // aspectRatio sets the box height from its width, so the cover keeps one proportion at
            // any screen width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.7844311f)
            ) {
                vocAsyncImage(
                    model = coverImageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    crossfade = true,
                    pictureSize = PICTURE_SIZE.BIG,
                )
                // The inline player is composed only when there is something to play; otherwise
                // only the cover shows.
                if (playbackUrl.isNotBlank()) {
                    VideoContentComposable(
                        isVideoStart = contentReady,
                        viewModel = item,
                        modifier = Modifier
                            .fillMaxSize(),
                        isListVideoCompose = false,
                        contentScale = ContentScale.Crop,
                    )
                }
                // Drawn after the video, so it sits above it in the Box and catches taps, sending
                // them to onItemClick instead of the player.
                Box(modifier = Modifier.fillMaxSize().vocClickable(onItemClick))
                LiveStatusComposable(
                    liveStatusTypeOf(item).value,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(widthDpIntToPx(7))
                )
                LiveVideoEntranceComposable(
                    viewModel = item, modifier = Modifier
                        .align(Alignment.BottomCenter)
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(coverColor.value)
                    .padding(
                        horizontal = widthDpIntToPx(9),
                        vertical = widthDpIntToPx(7)
                    )
            ) {
                VocText(
                    text = item.title.toString(),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = textSizeSp(14),
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = textSizeSp(19),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        Spacer(modifier = Modifier.height(widthDpIntToPx(9)))
        if (item.isShowBottomLine) {
            // Dark theme uses the semantic divider color; light theme uses a fixed light grey.
            Box(
                modifier = Modifier
                    .padding(horizontal = widthDpIntToPx(13))
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(if (isDarkTheme) semanticColors.divider else Color(0xFFEEEEEE))
            )
        }
    }
    // Sits outside the card column but shares contentReady with VideoContentComposable, so both
    // see the same start state.
    if (playbackUrl.isNotBlank()) {
        VideoAutoController(item = item, isVideoStart = contentReady)
    }
}

/**
 * Tries destinations in order: a non-blank live URL, then the router, then a non-blank url.
 * saveReadHistory runs afterwards even when no branch matched and nothing opened.
 */
fun openLiveVideo(context: Context, model: VideoViewModel) {
    when {
        model.videoPackage.liveUrl.isNotBlank() -> {
            SPIInstance.webService.openUrl(ComposeBaseApplication.instance,model.videoPackage.liveUrl)
        }
        model.router!=null -> {
            model.router?.let { IntentUtil.launchRouter(context, it) }
        }
        !model.url.isNullOrBlank() -> {
            SPIInstance.webService.openUrl(ComposeBaseApplication.instance,model.url)
        }
    }
    model.saveReadHistory()
}

// The item's own live status counts only when it is 1..4; otherwise the live package's status is used.
fun liveStatusTypeOf(model: VideoViewModel): LiveStatusType {
    // For example, liveStatus 3 becomes "3", while 0 or 7 falls back to livePackage.livestatus,
    // which is null when livePackage is null.
    val status = model.liveStatus.takeIf { it in 1..4 }?.toString()
        ?: model.livePackage?.livestatus
    return LiveStatusType.fromValue(status)
}
