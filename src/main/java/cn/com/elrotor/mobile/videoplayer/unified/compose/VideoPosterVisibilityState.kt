/*
 * Decides whether a video poster is drawn over the player using two remembered flags: a visible
 * flag that is returned, and a hidden flag that records an auto-hide has already fired. A
 * LaunchedEffect rewrites both flags whenever its keys change. The return expression then
 * overrides the visible flag for the case where auto-hide is off.
 */
package cn.com.elrotor.mobile.videoplayer.unified.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

/**
 * Returns whether the poster should be shown. While [active] and [autoHide] are set,
 * the poster is hidden after [delayMillis] and stays hidden until the keys change.
 */
@Composable
fun rememberVideoPosterVisible(
    key: Any?,
    active: Boolean,
    autoHide: Boolean,
    delayMillis: Long = 50L,
    initiallyVisible: Boolean = true,
): Boolean {
    // Being active forces the poster visible at first, even when initiallyVisible is false.
    val initialVisible = active || initiallyVisible
    val visibleState = remember(key, active, initiallyVisible) {
        mutableStateOf(
            initialVisible,
        )
    }
    // This flag is not keyed on autoHide or delayMillis, so changing only those keeps an auto-hide
    // that has already fired.
    val hiddenState = remember(key, active) {
        mutableStateOf(
            false,
        )
    }
    LaunchedEffect(key, active, autoHide, delayMillis, initiallyVisible) {
        // Going inactive restores initiallyVisible and clears the hidden mark, so the next
        // activation can auto-hide again.
        if (!active) {
            writeVisibleState(
                state = visibleState,
                value = initiallyVisible,
            )
            writeHiddenState(
                state = hiddenState,
                value = false,
            )
            return@LaunchedEffect
        }
        // For example, with active, autoHide and 50 ms, the poster shows and then hides after 50
        // ms; switching autoHide off later restarts the effect but stops here, so the poster stays
        // hidden.
        if (
            readHiddenState(
                state = hiddenState,
            )
        ) {
            writeVisibleState(
                state = visibleState,
                value = false,
            )
            return@LaunchedEffect
        }
        if (!autoHide) {
            writeVisibleState(
                state = visibleState,
                value = true,
            )
            return@LaunchedEffect
        }

        // A zero or negative delay hides the poster on the effect's first run without suspending.
        if (delayMillis > 0L) {
            delay(delayMillis)
        }
        writeVisibleState(
            state = visibleState,
            value = false,
        )
        writeHiddenState(
            state = hiddenState,
            value = true,
        )
    }
    // This covers the first composition after autoHide turns off, before the effect has written
    // true into visibleState.
    return if (active && !readHiddenState(hiddenState) && !autoHide) {
        true
    } else {
        readVisibleState(visibleState)
    }
}

private fun readVisibleState(
    state: MutableState<Boolean>,
): Boolean {
    return state.value
}

private fun writeVisibleState(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun readHiddenState(
    state: MutableState<Boolean>,
): Boolean {
    return state.value
}

private fun writeHiddenState(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}
