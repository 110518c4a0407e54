package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

/** What ShortVideoAutoAdvanceCoordinator tells the pager to do for the current source. */
sealed class ShortVideoAutoAdvanceDecision {
    /** Nothing to do now. */
    object Idle : ShortVideoAutoAdvanceDecision()

    /** An advance is due but something (a dialog, a drag) blocks it; it waits. */
    object Blocked : ShortVideoAutoAdvanceDecision()

    /** Move the pager to [page]. */
    data class AdvanceToPage(val page: Int) : ShortVideoAutoAdvanceDecision()
}

/** True when a page follows this index among [pageCount] pages. */
internal fun Int.hasNextPage(pageCount: Int): Boolean = this + 1 < pageCount
