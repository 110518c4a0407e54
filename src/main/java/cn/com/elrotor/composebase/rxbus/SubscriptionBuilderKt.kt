/*
 * Lets a composable declare bus event handlers and keeps one subscriber registered while any
 * handlers exist. Each composition rebuilds the handler map into an updated state, so the
 * registered subscriber reads the newest handlers without registering again. The effect restarts
 * only when the key, the lifecycle owner or the map's emptiness changes.
 */
package cn.com.elrotor.composebase.rxbus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * RxBus事件监听
 */
@Composable
fun ObserveRxBusEvents(key1: Any? = Unit, builder: SubscriptionBuilder.() -> Unit) {
    val b = SubscriptionBuilder()
    b.builder()
    val newListeners = rememberUpdatedState(b.handlers)
    // Only a change between empty and non-empty restarts the effect; new handlers alone do not.
    val hasStickyEvents = newListeners.value.isNotEmpty()
    val lifecycleOwner = LocalLifecycleOwner.current

    DisposableEffect(
        key1,
        lifecycleOwner,
        hasStickyEvents
    ) {
        subscribeEffect(hasStickyEvents, newListeners)
    }
}

private fun subscribeEffect(
    hasStickyEvents: Boolean,
    newListeners: State<Map<Class<*>, (Any) -> Unit>>
): DisposableEffectResult = if (!hasStickyEvents) {
    // With no handlers, nothing is registered, so dispose has nothing to undo.
    object : DisposableEffectResult {
        override fun dispose() = Unit
    }
} else {
    // start observing...

    val subscriber = ObserveRxBusEventsSubscriber(newListeners)
    RxBus.getDefault().register(subscriber)
    object : DisposableEffectResult {
        override fun dispose() {
            // Pairs with the register call above and runs when the effect leaves or restarts.
            RxBus.getDefault().unregister(subscriber)
        }
    }
}
