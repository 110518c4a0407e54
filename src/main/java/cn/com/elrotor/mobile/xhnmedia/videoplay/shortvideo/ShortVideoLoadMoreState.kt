package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

/**
 * Whether a short-video pager may ask for more videos: a single-video page never does, and a load
 * that brought nothing new (an empty batch, or only videos already listed) ends the paging until the
 * next reset. A failed load changes nothing, so the same request may be sent again.
 */
class ShortVideoLoadMoreState {
    var hasMore: Boolean = true
        private set

    fun canLoadMore(isSingle: Boolean): Boolean = !isSingle && hasMore

    fun onLoadSuccess(batchSize: Int, addedCount: Int) {
        hasMore = batchSize > 0 && addedCount > 0
    }

    fun onLoadFailed() {
    }

    fun reset() {
        hasMore = true
    }
}
