package cn.com.elrotor.mobile.xhnmedia.witness.detail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import cn.com.elrotor.mobile.common.beans.Witness

/** One witness video as the detail pager draws it. */
@Immutable
data class WitnessDetailItemUiModel(
    val id: String,
    val videoUrl: String,
    val coverUrl: String,
    val shareUrl: String,
    val title: String,
    val content: String,
    val userId: String,
    val userName: String,
    val avatarUrl: String,
    val upvoteCount: String,
    val commentCount: String,
    val liked: Boolean = false,
) {
    companion object {
        fun from(witness: Witness): WitnessDetailItemUiModel = WitnessDetailItemUiModel(
            id = witness.id.orEmpty(),
            videoUrl = witness.video.orEmpty(),
            coverUrl = witness.picture.orEmpty(),
            shareUrl = witness.url.orEmpty(),
            title = witness.title.orEmpty(),
            content = witness.content.orEmpty(),
            userId = witness.userid.orEmpty(),
            userName = witness.username.orEmpty(),
            avatarUrl = witness.avator.orEmpty(),
            upvoteCount = witness.upvote ?: "0",
            commentCount = witness.comment ?: "0",
        )
    }
}

/** Where a page's playback host sits on screen, so the shared player surface can be put over it. */
@Immutable
data class WitnessPlaybackSurfaceHostLayout(
    val offset: IntOffset,
    val size: IntSize,
)

/** The witness detail pager: its items, its pager state and the current page's playback host. */
@Stable
class WitnessDetailComposeState(
    val items: SnapshotStateList<WitnessDetailItemUiModel>,
    val pagerState: PagerState,
) {
    val hostLayout = mutableStateOf<WitnessPlaybackSurfaceHostLayout?>(null)

    fun currentItem(): WitnessDetailItemUiModel? = items.getOrNull(pagerState.currentPage)

    /** A like is counted once; a second tap takes it back. */
    fun toggleLike(item: WitnessDetailItemUiModel) {
        val index = items.indexOfFirst { it.id == item.id }
        if (index < 0) return
        val count = item.upvoteCount.toIntOrNull() ?: 0
        items[index] = item.copy(
            liked = !item.liked,
            upvoteCount = (if (item.liked) count - 1 else count + 1).coerceAtLeast(0).toString(),
        )
    }
}
