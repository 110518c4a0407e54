package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

// The class and the Kotlin source of ShortVideoPureModeStateKt.java (its Compose-compiler output,
// which stays out of the build as a second copy).

/**
 * 短视频纯净模式运行时状态: whether the page is in pure mode (overlays hidden), whether the user
 * asked for it, and the key of the item it was asked on.
 */
@Stable
class ShortVideoPureModeState(
    val isPureMode: MutableState<Boolean>,
    val isPureModeRequested: MutableState<Boolean>,
    val pureModeKey: MutableState<String?>,
) {
    val enabled: MutableState<Boolean> get() = isPureMode
}

/** One state kept across recompositions; both flags start false and the key starts null. */
@Composable
fun rememberShortVideoPureModeState(): ShortVideoPureModeState {
    val flagState = remember { mutableStateOf(false) }
    val secondFlagState = remember { mutableStateOf(false) }
    val valueState = remember { mutableStateOf<String?>(null) }
    return remember { ShortVideoPureModeState(flagState, secondFlagState, valueState) }
}
