/*
 * Shows the timer choices as a scrolling list, where each label in timerLabels becomes a row whose
 * index picks the matching AudioTimer in timers. composeTimerList hosts a LazyColumn on the
 * caller's state and passes its LazyListScope to addTimerItems. That method registers one indexed
 * item per label, with content built by timerItemContent. Each row reads the playback service's
 * current timer to choose its colour, and a tap on a row sets that row's timer.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Alignment
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.SPIInstance
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.mobile.common.services.audio.AudioTimer

/**
 * timerLabels and timers are paired by position and the row count follows timerLabels, so timers
 * needs at least as many entries. Otherwise timers[index] throws for the extra rows.
 */
internal class AudioTimerDialogListContent(
    private val state: LazyListState,
    private val timerLabels: List<String>,
    private val timers: List<AudioTimer>,
) {
    @Composable
    fun composeTimerList() {
        // Using the caller's LazyListState lets code outside this class read or change the scroll
        // position.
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
         * One content lambda serves every row, and rows differ only by the index and label passed
         * in. For example, with labels [a, b] and timers [t0, t1], row 1 shows b and sets t1 when
         * tapped.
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

/** A row of the timer list: its label, in the accent colour while it is the timer set; a tap sets that timer. */
private fun timerItemContent(timers: List<AudioTimer>, timerLabels: List<String>): @Composable LazyItemScope.(Int, String) -> Unit =
    { index, label ->
        val playbackService = SPIInstance.audioPlayerService
        val timer = timers[index]
        val colors = LocalSemanticColors.current
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable { playbackService.setTimer(timer) }
                .padding(horizontal = scaledDp(24), vertical = scaledDp(12)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The row's timer is compared by equality with the service's current timer value. Only
            // a matching row gets the accent colour, and if timers holds duplicates, every
            // matching row is accented.
            VocText(
                text = label,
                color = if (timer == playbackService.getTimerState().value) colors.accent else colors.textPrimary,
                fontSize = scaledSp(15),
            )
        }
    }
