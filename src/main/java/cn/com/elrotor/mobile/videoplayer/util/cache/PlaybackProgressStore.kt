package cn.com.elrotor.mobile.videoplayer.util.cache

import java.util.concurrent.ConcurrentHashMap

/** Saved VOD positions, keyed by the request URL. */
interface PlaybackProgressStore {
    fun load(url: String): Long?
    fun save(url: String, positionMs: Long)
    fun remove(url: String)
}

object PlaybackProgressStores {
    /** The process-wide store: positions live as long as the app process. */
    val defaultStore: PlaybackProgressStore = MemoryPlaybackProgressStore()
}

internal class MemoryPlaybackProgressStore : PlaybackProgressStore {
    private val positions = ConcurrentHashMap<String, Long>()
    override fun load(url: String): Long? = positions[url]
    override fun save(url: String, positionMs: Long) {
        positions[url] = positionMs
    }
    override fun remove(url: String) {
        positions.remove(url)
    }
}
