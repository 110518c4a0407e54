/*
 * Scrolls the list to its start with animation, then sets both flags to true only after that
 * suspending scroll returns.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal suspend fun animateListToStartAndSetFlags(
    listState: LazyListState,
    loadingState: MutableState<Boolean>,
    triggerState: MutableState<Boolean>
) {
    listState.animateListToStart()
    loadingState.writeBooleanState(true)
    triggerState.writeBooleanStateAlt(true)
}
