/*
 * Keeps one handler per event class, in the order they were added; calling on again for the same
 * class replaces the earlier handler.
 */
package cn.com.elrotor.composebase.rxbus

/** Collects event handlers for [ObserveRxBusEvents]: `on<LoginEvent> { ... }`. */
class SubscriptionBuilder {
    val handlers = LinkedHashMap<Class<*>, (Any) -> Unit>()

    inline fun <reified E : Any> on(noinline handler: (E) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        handlers[E::class.java] = handler as (Any) -> Unit
    }
}
