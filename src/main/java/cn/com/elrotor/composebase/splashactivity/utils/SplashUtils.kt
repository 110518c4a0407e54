/*
 * Colour-parsing helpers built on Android's parseColor, plus a wrapper that delays composing its
 * content by one frame.
 */
package cn.com.elrotor.composebase.splashactivity.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.graphics.Color

/**
 * "#RRGGBB" or "#AARRGGBB" as a Compose colour.
 */
fun toComposeColor(color: String): Color = Color(android.graphics.Color.parseColor(color))

fun stringToColor(color: String): Color = toComposeColor(color)

fun String.composeColor(): Color = toComposeColor(this)

/**
 * Shows [content] from the frame after the first one.
 */
@Composable
fun DelayComposable(content: @Composable () -> Unit) {
    val show = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // Suspends until the next frame, so the content first appears in the frame after the
        // initial composition.
        withFrameNanos { }
        show.value = true
    }
    if (show.value) content()
}
