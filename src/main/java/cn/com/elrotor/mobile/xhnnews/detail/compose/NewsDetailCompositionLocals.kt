package cn.com.elrotor.mobile.xhnnews.detail.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * What the article's media (self-media account) block takes from the page: where the block sits,
 * whether the account is followed, and the follow action. Unprovided, it does nothing.
 */
class MediaInfoContext(
    val onMediaPositionChanged: (Float) -> Unit = {},
    val isMediaFollowed: Boolean = false,
    val onMediaFollowClick: () -> Unit = {},
)

/** The web body's bottom offset, reported to the page; unprovided it is dropped. */
val LocalIntCallback: ProvidableCompositionLocal<(Int) -> Unit> = compositionLocalOf { {} }

val LocalMediaInfo: ProvidableCompositionLocal<MediaInfoContext> = compositionLocalOf { MediaInfoContext() }

/** The comment list's offset, reported to the page; unprovided it is dropped. */
val LocalIntCallbackB: ProvidableCompositionLocal<(Int) -> Unit> = compositionLocalOf { {} }

/** The share button's action; unprovided it does nothing. */
val LocalShareButtonClick: ProvidableCompositionLocal<() -> Unit> = compositionLocalOf { {} }
