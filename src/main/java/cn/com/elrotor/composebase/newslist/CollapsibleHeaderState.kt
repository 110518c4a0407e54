package cn.com.elrotor.composebase.newslist

/**
 * A header above a news list that the list's scrolling hides and shows (see
 * NestedScrollDirectionDetector): [offset] is 0 when fully shown and negative while hidden.
 */
interface CollapsibleHeaderState {
    val offset: Float

    /** Moves back to fully shown. */
    fun reset()

    /** Moves the header by a drag delta and returns the part it consumed. */
    fun drag(delta: Float): Float

    /** After a drag or fling ends, goes to fully shown or fully hidden. */
    fun settle(velocity: Float)

    fun consumeDelta(delta: Float): Float = drag(delta)

    fun onFling(velocity: Float) = settle(velocity)

    fun snapToNearestState() = settle(0f)
}
