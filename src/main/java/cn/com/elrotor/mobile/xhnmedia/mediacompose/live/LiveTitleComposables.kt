package cn.com.elrotor.mobile.xhnmedia.mediacompose.live

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The live sections' title row under the names its callers use; [MediaLiveTitleComposable] draws it. */
@Composable
fun LiveTitleComposable(modifier: Modifier, title: String) = MediaLiveTitleComposable(modifier, title)

/** A section title with its count ("共3场") that opens the section's full list. */
@Composable
fun liveTitleComposable(modifier: Modifier, title: String, countString: String, onClick: () -> Unit) =
    MediaLiveTitleComposable(modifier, title, countString, onClick)

@Composable
fun LiveHomeTitle(modifier: Modifier, title: String, countString: String, onClick: () -> Unit) =
    MediaLiveTitleComposable(modifier, title, countString, onClick)
