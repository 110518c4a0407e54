/*
 * Builds the controls drawn over a short video. The page, inline and static overlays each turn
 * their own callbacks into one call of the private ShortVideoOverlayContent. They differ in
 * whether a player state, a pure-mode state, progress and a speed button are supplied. That
 * function first lays a full-size tap layer and stops there in pure mode; otherwise it adds a
 * bottom-left text column and a bottom-right button column. Every tap target passes through the
 * given ShortVideoClickDecorator, so the caller chooses how taps are attached.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import cn.com.elrotor.composebase.composables.clickAction
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.sp
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerUiState
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoAdaptiveProgressBar
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoPureModeState
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/** How a short-video overlay makes a part tappable. */
interface ShortVideoClickDecorator {
    /**
     * Returns the modifier that makes the part react to taps by running callback; the overlay
     * calls it for every tappable part, including the full-size tap layer.
     */
    fun decorate(mod: Modifier, callback: () -> Unit): Modifier
}

/**
 * Attaches the tap with the foundation clickable modifier.
 */
fun applyClickable(mod: Modifier, callback: () -> Unit): Modifier = mod.clickable(onClick = callback)

/**
 * Attaches the tap through the shared compose-base clickAction helper.
 */
fun applyComposeClick(mod: Modifier, callback: () -> Unit): Modifier = mod.clickAction(callback)

/**
 * One shared instance, created once for the whole file and not per composition.
 */
val defaultShortVideoClickDecorator: ShortVideoClickDecorator = ShortVideoClickableDecorator()

/**
 * What a short-video page shows over its video: a tap layer that plays or pauses, the author, the
 * title (tapped open in full), the video's collection entry, the progress and the pure-mode and
 * share buttons. Nothing is drawn in pure mode but the tap layer.
 */
@Composable
fun BoxScope.ShortVideoPageOverlay(
    item: VideoViewModel,
    uiState: VideoPlayerUiState,
    controller: VideoPlayerController,
    pureModeState: ShortVideoPureModeState,
    collectionInfo: VideoCollectionInfo,
    textExpandedState: MutableState<Boolean>,
    clickDecorator: ShortVideoClickDecorator,
    collectionIconWidth: Dp,
    collectionIconHeight: Dp,
    progressVisible: Boolean,
    onPlayPauseClick: () -> Unit,
    onPureModeClick: () -> Unit,
    onLikeClick: (VideoViewModel) -> Unit,
    onLikeResult: (VideoViewModel, Boolean) -> Unit,
    onShareClick: (VideoViewModel) -> Unit,
) {
    // Read during composition, because the share lambda below runs later, outside any composable
    // scope.
    val context = LocalContext.current
    // The arguments are positional and follow ShortVideoOverlayContent's order. The speed slot
    // gets null, so this overlay has no speed button. The trailing lambda is the collection-click
    // handler.
    ShortVideoOverlayContent(
        item, uiState, pureModeState, collectionInfo, textExpandedState, clickDecorator,
        collectionIconWidth, collectionIconHeight, progressVisible, onPlayPauseClick, onPureModeClick,
        {
            // The system share is started first, with the video's url, title, abstract and
            // picture; only then is the caller told through onShareClick.
            SPIInstance.shareService.share(context, item.url, item.title.toString(), item.absContent, item.pic)
            onShareClick(item)
        },
        null,
    ) {
        // Opens the collection from the info passed in by the row that was tapped, using its id,
        // title and url.
        VideoColletionUtil.openCollection(it.collectionId, it.collectionTitle, it.collectionUrl)
    }
}

/** The overlay of the page whose video plays: as [ShortVideoPageOverlay], with a speed button. */
@Composable
fun BoxScope.ShortVideoInlineOverlay(
    item: VideoViewModel,
    uiState: VideoPlayerUiState,
    controller: VideoPlayerController,
    pureModeState: ShortVideoPureModeState,
    collectionInfo: VideoCollectionInfo?,
    textExpandedState: MutableState<Boolean>,
    clickDecorator: ShortVideoClickDecorator,
    collectionIconWidth: Dp,
    collectionIconHeight: Dp,
    progressVisible: Boolean,
    onTogglePlayback: () -> Unit,
    onEnterPureMode: () -> Unit,
    onShareRequested: (VideoViewModel) -> Unit,
    onSpeedSettingsRequested: (VideoViewModel, Boolean) -> Unit,
    onCollectionRequested: (VideoViewModel) -> Unit,
    onTouchLockChanged: (Boolean) -> Unit,
) {
    // A null collectionInfo becomes EMPTY, whose hasCollection is false, so the collection row is
    // hidden. The speed callback is told true, marking the request as coming from the playing
    // page.
    ShortVideoOverlayContent(
        item, uiState, pureModeState, collectionInfo ?: VideoCollectionInfo.EMPTY, textExpandedState,
        clickDecorator, collectionIconWidth, collectionIconHeight, progressVisible, onTogglePlayback,
        onEnterPureMode, { onShareRequested(item) }, { onSpeedSettingsRequested(item, true) },
    ) { onCollectionRequested(item) }
}

/** The overlay of a page whose video does not play: its texts and buttons, without progress. */
@Composable
fun BoxScope.ShortVideoStaticOverlay(
    item: VideoViewModel,
    collectionInfo: VideoCollectionInfo?,
    textExpandedState: MutableState<Boolean>,
    clickDecorator: ShortVideoClickDecorator,
    collectionIconWidth: Dp,
    collectionIconHeight: Dp,
    onTogglePlayback: () -> Unit,
    onEnterPureMode: () -> Unit,
    onShareRequested: (VideoViewModel) -> Unit,
    onSpeedSettingsRequested: (VideoViewModel, Boolean) -> Unit,
    onCollectionRequested: (VideoViewModel) -> Unit,
) {
    // There is no player or pure-mode state here, and progressVisible is false, so no progress bar
    // shows and pure mode never hides the texts. The speed request is marked false.
    ShortVideoOverlayContent(
        item, null, null, collectionInfo ?: VideoCollectionInfo.EMPTY, textExpandedState,
        clickDecorator, collectionIconWidth, collectionIconHeight, false, onTogglePlayback,
        onEnterPureMode, { onShareRequested(item) }, { onSpeedSettingsRequested(item, false) },
    ) { onCollectionRequested(item) }
}

/**
 * Draws the overlay as children of the caller's Box. Because the tap layer is the first child, the
 * texts and buttons drawn after it sit above it and take their own taps before it does.
 */
@Composable
private fun BoxScope.ShortVideoOverlayContent(
    item: VideoViewModel,
    uiState: VideoPlayerUiState?,
    pureModeState: ShortVideoPureModeState?,
    collectionInfo: VideoCollectionInfo,
    textExpandedState: MutableState<Boolean>,
    clickDecorator: ShortVideoClickDecorator,
    collectionIconWidth: Dp,
    collectionIconHeight: Dp,
    progressVisible: Boolean,
    onPlayPauseClick: () -> Unit,
    onPureModeClick: () -> Unit,
    onShareClick: () -> Unit,
    onSpeedClick: (() -> Unit)?,
    onCollectionClick: (VideoCollectionInfo) -> Unit,
) {
    Box(modifier = clickDecorator.decorate(Modifier.fillMaxSize(), onPlayPauseClick))
    // The tap layer is already drawn at this point, so in pure mode a tap still plays or pauses. A
    // null pureModeState reads as not pure.
    if (pureModeState?.isPureMode?.value == true) return
    // The 70 end padding keeps this column clear of the button column at the right edge.
    Column(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .fillMaxWidth()
            .padding(start = 13.scaledDp, end = 70.scaledDp, bottom = 20.scaledDp)
    ) {
        // The media's name wins over the author field; when both are null or blank, no author line
        // is drawn.
        val author = item.media?.name ?: item.author
        if (!author.isNullOrBlank()) {
            Text(text = "@$author", color = Color.White, fontSize = 15.sp)
        }
        // Collapsed, the title shows at most 2 lines; expanded, it is unlimited. textExpandedState
        // is passed in, so the caller decides how long the choice lasts.
        Text(
            text = item.title.toString(),
            color = Color.White,
            fontSize = 15.sp,
            maxLines = if (textExpandedState.value) Int.MAX_VALUE else 2,
            modifier = clickDecorator.decorate(Modifier.padding(top = 6.scaledDp)) {
                // Each tap flips the state, so one tap expands the title and the next collapses
                // it.
                textExpandedState.value = !textExpandedState.value
            },
        )
        // Either a non-blank id or a non-blank url is enough. With a null title, the row reads
        // just "合集 · ".
        if (collectionInfo.hasCollection) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = clickDecorator.decorate(Modifier.padding(top = 8.scaledDp)) {
                    // The whole row is one tap target: both the text and the arrow open the
                    // collection.
                    onCollectionClick(collectionInfo)
                },
            ) {
                Text(text = "合集 · " + collectionInfo.collectionTitle.orEmpty(), color = Color.White, fontSize = 13.sp)
                Image(
                    painter = painterResource(R.mipmap.right_arrow_gray),
                    contentDescription = null,
                    modifier = Modifier.size(collectionIconWidth, collectionIconHeight),
                )
            }
        }
        // A duration above 0 guards the division below; while the duration is unknown (0), no bar
        // is drawn.
        if (uiState != null && progressVisible && uiState.durationMs > 0L) {
            // This is remembered only while the branch stays in composition; it starts again at 0
            // after the bar has been hidden.
            val progress = remember { mutableFloatStateOf(0f) }
            // Rewritten on every recomposition so the bar follows uiState. For example, 30000 over
            // 60000 gives 0.5, and a position past the duration clamps to 1.
            progress.floatValue = (uiState.positionMs.toFloat() / uiState.durationMs).coerceIn(0f, 1f)
            ShortVideoAdaptiveProgressBar(
                progress = progress,
                isActive = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.scaledDp),
            )
        }
    }
    // Bottom-right buttons, 60 above the bottom and 18 apart, stacked in the order pure mode,
    // speed, share.
    Column(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = 13.scaledDp, bottom = 60.scaledDp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(18.scaledDp),
    ) {
        Image(
            painter = painterResource(R.mipmap.ic_pure),
            contentDescription = "pure_mode",
            modifier = clickDecorator.decorate(Modifier.size(28.scaledDp), onPureModeClick),
        )
        // Only the inline and static overlays pass a speed callback.
        if (onSpeedClick != null) {
            Image(
                painter = painterResource(R.mipmap.ic_speed),
                contentDescription = "speed",
                modifier = clickDecorator.decorate(Modifier.size(28.scaledDp), onSpeedClick),
            )
        }
        Text(
            text = "分享",
            color = Color.White,
            fontSize = 12.sp,
            modifier = clickDecorator.decorate(Modifier, onShareClick),
        )
    }
}
