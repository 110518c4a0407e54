/*
 * Routes each bus event to the handler stored under its exact runtime class, and ignores events
 * that have no handler.
 */
package cn.com.elrotor.composebase.rxbus

import androidx.compose.runtime.State

internal class ObserveRxBusEventsSubscriber(
    private val state: State<Map<Class<*>, (Any) -> Unit>>
) {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        state.value[event.javaClass]?.invoke(event)
    }
}
