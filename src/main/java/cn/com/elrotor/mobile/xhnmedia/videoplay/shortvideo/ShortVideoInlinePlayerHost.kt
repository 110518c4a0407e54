package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Where a page wants the one shared inline player drawn: the bounds of its host box in the root,
 * tagged with the host generation so a late report from an older host can be told apart.
 */
@Immutable
data class ShortVideoInlinePlayerHostLayout(
    val generation: Long,
    val boundsInRoot: Rect,
)

/** Reports this box's bounds as the inline player host each time it is laid out. */
fun Modifier.inlinePlayerHost(
    generation: Long,
    onLayoutChanged: (ShortVideoInlinePlayerHostLayout) -> Unit,
): Modifier = onGloballyPositioned { coordinates ->
    onLayoutChanged(ShortVideoInlinePlayerHostLayout(generation, coordinates.boundsInRoot()))
}

/** Draws [content] over the host's bounds; nothing while no host has reported. */
@Composable
fun ShortVideoInlinePlayerHostLayer(
    layout: ShortVideoInlinePlayerHostLayout?,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val bounds = layout?.boundsInRoot ?: return
    if (bounds.isEmpty) return
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .offset { IntOffset(bounds.left.roundToInt(), bounds.top.roundToInt()) }
            .size(with(density) { bounds.width.toDp() }, with(density) { bounds.height.toDp() })
            .then(modifier),
        content = content,
    )
}

/**
 * The host-level inline playback state of a short-video page: whether inline playback is used and
 * active, and the latest host layout the shared player follows.
 */
@Stable
internal class ShortVideoSharedInlinePlaybackContext(
    val isActive: Boolean,
    val shouldUseInline: Boolean,
    val playbackLifecycleEnabled: Boolean,
) {
    var hostLayout: ShortVideoInlinePlayerHostLayout? by mutableStateOf(null)
        private set

    /** A report from an older host generation than the current one is ignored. */
    fun updateHostLayout(layout: ShortVideoInlinePlayerHostLayout) {
        val current = hostLayout
        if (current != null && layout.generation < current.generation) return
        hostLayout = layout
    }
}
