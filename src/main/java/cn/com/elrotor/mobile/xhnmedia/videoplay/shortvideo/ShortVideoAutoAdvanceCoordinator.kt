/*
 * Decides, each time it is asked, whether a pager should move to the next page for the current
 * source. It remembers per source key whether an advance was already issued or is being held, so
 * the same source never triggers twice. When a different key is seen, all memory is reset. The
 * caller acts on AdvanceToPage and then reports the outcome through onAdvanceFinished with the
 * same key.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

class ShortVideoAutoAdvanceCoordinator {
    private var currentSourceKey: String? = null
    /**
     * Key that already qualified but must not advance again: it was blocked with holding, was on
     * the last page, or finished advancing successfully.
     */
    private var pendingSourceKey: String? = null
    /**
     * Key whose AdvanceToPage has been returned and not yet reported finished.
     */
    private var advancedSourceKey: String? = null

    fun <T> decideAdvance(
        sourceKey: String?,
        state: T,
        shouldAdvanceForState: (T) -> Boolean,
        canAdvance: Boolean,
        isBlocked: Boolean,
        holdWhenBlocked: Boolean,
        currentPage: Int,
        pageCount: Int
    ): ShortVideoAutoAdvanceDecision {
        if (currentSourceKey != sourceKey) {
            currentSourceKey = sourceKey
            pendingSourceKey = null
            advancedSourceKey = null
        }

        if (sourceKey == null) return ShortVideoAutoAdvanceDecision.Idle
        // Once the state stops qualifying, both marks are cleared so the same source can
        // auto-advance again later.
        if (!shouldAdvanceForState(state)) {
            if (pendingSourceKey == sourceKey) pendingSourceKey = null
            if (advancedSourceKey == sourceKey) advancedSourceKey = null
            return ShortVideoAutoAdvanceDecision.Idle
        }
        if (pendingSourceKey == sourceKey || advancedSourceKey == sourceKey || !canAdvance) {
            return ShortVideoAutoAdvanceDecision.Idle
        }
        // With holdWhenBlocked, the source is marked pending and stays Idle afterwards. Without
        // it, nothing is marked, so a later call advances once the block lifts.
        if (isBlocked) {
            return if (holdWhenBlocked) {
                pendingSourceKey = sourceKey
                ShortVideoAutoAdvanceDecision.Blocked
            } else {
                ShortVideoAutoAdvanceDecision.Idle
            }
        }
        // For example, page 2 yields AdvanceToPage(3).
        return if (currentPage.hasNextPage(pageCount)) {
            advancedSourceKey = sourceKey
            ShortVideoAutoAdvanceDecision.AdvanceToPage(currentPage + 1)
        } else {
            // There is no page to move to, so the source is marked pending and is not retried.
            pendingSourceKey = sourceKey
            ShortVideoAutoAdvanceDecision.Idle
        }
    }

    /**
     * A success turns into pending so the source does not advance again. A failure only clears the
     * in-flight mark, so the next decideAdvance may retry.
     */
    fun onAdvanceFinished(sourceKey: String, success: Boolean) {
        if (advancedSourceKey != sourceKey) return
        advancedSourceKey = null
        if (success) {
            pendingSourceKey = sourceKey
        }
    }
}
