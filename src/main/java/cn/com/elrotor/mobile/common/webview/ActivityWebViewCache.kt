/*
 * Caches at most one web view container per lifecycle owner and destroys the cached containers
 * when that owner is destroyed. putAndEvict and removeDetached share the containers map and the
 * closed flag under this object's lock. After ON_DESTROY, neither method caches or hands out a
 * container, and the cache removes itself from the shared activityCaches map.
 */
package cn.com.elrotor.mobile.common.webview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ActivityWebViewCache(lifecycleOwner: LifecycleOwner) : LifecycleEventObserver {
    /**
     * The map is access-ordered (the third argument is true), so iteration starts at the entry
     * least recently put or read, and that is the entry the eviction loop removes.
     */
    private val containers = LinkedHashMap<WebViewCacheKey, VocWebViewContainer>(2, 0.75f, true)
    private var closed = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun putAndEvict(key: WebViewCacheKey, container: VocWebViewContainer): List<VocWebViewContainer> {
        val evicted = ArrayList<VocWebViewContainer>(2)
        synchronized(this) {
            // Once the cache is closed, the new container comes back in the evicted list so the
            // caller disposes of it instead of it being cached.
            if (closed) {
                evicted.add(container)
                return evicted
            }

            val previous = containers.put(key, container)
            if (previous != null && previous !== container) {
                evicted.add(previous)
            }

            // Only the most recently used container is kept
            while (containers.size > 1) {
                // For example, if A is held and B is put, the size becomes 2; A comes first in
                // access order, so A is removed and returned.
                val eldest = containers.entries.iterator().next()
                containers.remove(eldest.key)
                evicted.add(eldest.value)
            }
        }
        return evicted
    }

    fun removeDetached(key: WebViewCacheKey): VocWebViewContainer? {
        synchronized(this) {
            if (closed) {
                return null
            }

            val container = containers[key]
            // A container that still has a parent view stays cached and null is returned; an
            // absent key also ends in null through remove.
            if (container?.parent != null) {
                return null
            }
            return containers.remove(key)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return
        }

        val destroyed = synchronized(this) {
            closed = true
            val values = containers.values.toMutableList()
            containers.clear()
            values
        }
        source.lifecycle.removeObserver(this)
        synchronized(activityCaches) {
            activityCaches.entries.removeAll { it.isEntryOwnedBy(this) }
        }
        destroyed.forEach { container ->
            destroyContainer(container)
        }
    }

    private fun Map.Entry<*, *>.isEntryOwnedBy(cache: ActivityWebViewCache): Boolean =
        value === cache
}
