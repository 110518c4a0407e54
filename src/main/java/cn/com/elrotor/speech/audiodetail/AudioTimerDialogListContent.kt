package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.mobile.common.services.audio.AudioTimer

/**
 * Rows are driven by timerLabels, so its size and order set the list; an empty label list draws no
 * rows.
 */
internal class AudioTimerDialogListContent(
    private val state: LazyListState,
    private val timerLabels: List<String>,
    private val timers: List<AudioTimer>,
) {
    @Composable
    fun composeTimerList() {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
        ) {
            addTimerItems(
                timerLabels = timerLabels,
                timers = timers,
                scope = this,
            )
        }
    }

    private companion object {
        /**
         * timers is handed whole to timerItemContent together with the labels, so both lists are
         * expected to line up by position.
         */
        fun addTimerItems(
            timerLabels: List<String>,
            timers: List<AudioTimer>,
            scope: LazyListScope,
        ) = scope.itemsIndexed(
            items = timerLabels,
            itemContent = timerItemContent(timers, timerLabels),
        )
    }
}
