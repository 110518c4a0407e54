/*
 * Classifies a short video cover as horizontal, non-horizontal or unknown from the size of the
 * loaded image.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter

@Composable
internal fun currentShortVideoCoverOrientation(painter: AsyncImagePainter): ShortVideoOrientation {
    // Any painter state other than Success, such as loading or error, gives Unknown.
    val success = painter.state as? AsyncImagePainter.State.Success ?: return ShortVideoOrientation.Unknown
    val drawable = success.result.drawable
    return orientationOf(
        intrinsicWidth = drawable.intrinsicWidth,
        intrinsicHeight = drawable.intrinsicHeight,
    )
}

internal fun orientationOf(intrinsicWidth: Int, intrinsicHeight: Int): ShortVideoOrientation {
    if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
        return ShortVideoOrientation.Unknown
    }

    // A square image counts as NonHorizontal. For example, 1080x1080 gives NonHorizontal and
    // 1920x1080 gives Horizontal.
    return if (intrinsicWidth > intrinsicHeight) {
        ShortVideoOrientation.Horizontal
    } else {
        ShortVideoOrientation.NonHorizontal
    }
}
