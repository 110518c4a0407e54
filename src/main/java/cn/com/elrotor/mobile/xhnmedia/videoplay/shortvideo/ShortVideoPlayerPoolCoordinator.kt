/*
 * Keeps two player slots, their keys and an active index across calls to assign, which puts the
 * current player in the active slot and the previous player in the other, then returns a snapshot
 * of both slots. A key already held keeps its slot, so the same player does not move between
 * slots.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

/** 管理 2 槽短视频播放池的 active / previous 分配，不感知具体 Player 类型。 */
internal class ShortVideoPlayerPoolCoordinator<T : Any> {
    private val players = MutableList<T?>(2) { null }
    private val keys = arrayOfNulls<String>(2)
    private var activeIndex = 0

    fun assign(
        currentPlayer: T?,
        currentKey: String?,
        previousPlayer: T?,
        previousKey: String?,
    ): ShortVideoPlayerPoolAssignment<T> {
        // A previous key equal to the current key is treated as absent, so one key never fills
        // both slots.
        val safePreviousKey = previousKey?.takeIf { it != currentKey }
        // With no current key, slot 0 is cleared and made active, and slot 1 holds the previous
        // player.
        if (currentKey == null) {
            activeIndex = 0
            setSlot(0, null, null)
            setSlot(1, previousPlayer, safePreviousKey)
            return snapshot()
        }

        val samePlayerIndex = keys.indexOfFirst { it == currentKey }
        if (samePlayerIndex >= 0) {
            activeIndex = samePlayerIndex
            players[samePlayerIndex] = currentPlayer
        } else {
            // Example: active slot 0 holds key "a", the previous key is "a" and the current key is
            // "b", so the index flips and "b" goes into slot 1, leaving "a" intact.
            if (safePreviousKey != null && keys[activeIndex] == safePreviousKey) {
                activeIndex = otherIndex()
            }
            setSlot(activeIndex, currentPlayer, currentKey)
        }

        val previousIndex = otherIndex()
        // When the key already matches, only the player is replaced; a missing previous player or
        // key clears the slot.
        if (safePreviousKey != null && previousPlayer != null) {
            if (keys[previousIndex] != safePreviousKey) {
                setSlot(previousIndex, previousPlayer, safePreviousKey)
            } else {
                players[previousIndex] = previousPlayer
            }
        } else {
            setSlot(previousIndex, null, null)
        }

        return snapshot()
    }

    private fun snapshot(): ShortVideoPlayerPoolAssignment<T> {
        return ShortVideoPlayerPoolAssignment(
            firstSlotSource = players[0],
            secondSlotSource = players[1],
            activeSlot = activeIndex,
            activeSource = players[activeIndex],
            activeKey = keys[activeIndex],
        )
    }

    private fun otherIndex(): Int {
        return if (activeIndex == 0) 1 else 0
    }

    private fun setSlot(index: Int, player: T?, key: String?) {
        players[index] = player
        keys[index] = key
    }
}
