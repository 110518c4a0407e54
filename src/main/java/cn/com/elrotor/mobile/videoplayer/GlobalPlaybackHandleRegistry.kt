package cn.com.elrotor.mobile.videoplayer

/**
 * The Compose players currently on screen, so app-wide code (the video service, back handling)
 * can ask whether anything plays and pause, release or leave full screen without holding them.
 */
object GlobalPlaybackHandleRegistry {

    class Handle internal constructor(
        val isPlaying: () -> Boolean,
        val isFullScreen: () -> Boolean,
        val pause: () -> Unit,
        val release: () -> Unit,
        val exitFullScreen: () -> Unit,
    )

    private val handles = linkedSetOf<Handle>()

    @Synchronized
    fun register(
        isPlaying: () -> Boolean,
        isFullScreen: () -> Boolean,
        pause: () -> Unit,
        release: () -> Unit,
        exitFullScreen: () -> Unit,
    ): Handle = Handle(isPlaying, isFullScreen, pause, release, exitFullScreen).also { handles.add(it) }

    @Synchronized
    fun unregister(handle: Handle) {
        handles.remove(handle)
    }

    private fun snapshot(): List<Handle> = synchronized(this) { handles.toList() }

    fun isAnyPlaying(): Boolean = snapshot().any { it.isPlaying() }

    fun pauseAll() = snapshot().forEach { it.pause() }

    fun releaseAll() = snapshot().forEach { it.release() }

    /** Takes the first full-screen player out of full screen; true when one was. */
    fun exitFullScreenIfAny(): Boolean {
        val handle = snapshot().firstOrNull { it.isFullScreen() } ?: return false
        handle.exitFullScreen()
        return true
    }
}
