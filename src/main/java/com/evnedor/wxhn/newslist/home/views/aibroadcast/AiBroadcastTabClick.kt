package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.runtime.MutableState

/**
 * Click handler of one tab: makes the tapped tab the active one by storing its index in the shared
 * state.
 */
internal class AiBroadcastTabClick(
    private val state: MutableState<Int>,
    private val model: AiBroadcastTabModel,
) : () -> Unit {
    override fun invoke() {
        state.value = model.index
    }
}
