package cn.com.elrotor.mobile.xhnmedia.videoplay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.LaunchedEffect
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * The collection (视频集锦) a short video belongs to: its column id and title, or the page it opens
 * as a web address. A video without one has [EMPTY].
 */
@Immutable
data class VideoCollectionInfo(
    val collectionId: String?,
    val collectionTitle: String?,
    val collectionUrl: String?,
) {
    val hasCollection: Boolean
        get() = !collectionId.isNullOrBlank() || !collectionUrl.isNullOrBlank()

    companion object {
        @JvmField
        val EMPTY = VideoCollectionInfo(null, null, null)

        fun of(item: BaseViewModel): VideoCollectionInfo =
            VideoCollectionInfo(item.collection_id, item.collection_title, item.collection_url)
    }
}

/**
 * Resolves the collection of [item] once per news id while [enabled], unless it is [resolved]
 * already, and hands it to [onResolved].
 */
@Composable
fun ShortVideoCollectionInfoEffect(
    item: VideoViewModel,
    enabled: Boolean,
    resolved: Boolean,
    onResolved: (VideoCollectionInfo) -> Unit,
) {
    LaunchedEffect(item.news_id, enabled, resolved) {
        if (enabled && !resolved) {
            onResolved(VideoCollectionInfo.of(item))
        }
    }
}
