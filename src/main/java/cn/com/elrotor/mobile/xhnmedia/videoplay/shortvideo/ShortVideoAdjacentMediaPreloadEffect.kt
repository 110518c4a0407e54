/*
 * Warms the media cache for the page a vertical video pager is heading to by prefetching the first
 * 2 MiB of that page's video on the IO dispatcher. The composable derives a target URL from the
 * items and the pager's current and settled pages. A LaunchedEffect keyed on that URL starts a new
 * prefetch whenever the target changes. findAdjacentVideo targets the page being scrolled to while
 * a swipe is in progress, and the next page once the pager has settled.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import android.content.Context
import androidx.annotation.OptIn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.mobile.videoplayer.util.cache.Media3CacheManager
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(UnstableApi::class)
@Composable
fun <T> ShortVideoAdjacentMediaPreloadEffect(
    items: List<T>,
    pagerState: PagerState,
    resolvePageVideo: (T) -> VideoViewModel?
) {
    if (items.isEmpty()) return

    val context = LocalContext.current.applicationContext
    // Recomputed only when the list or either page index changes. The application context is used
    // so the prefetch does not hold the activity.
    val targetUrl = remember(items, items.size, pagerState.currentPage, pagerState.settledPage) {
        findAdjacentVideo(
            items = items,
            currentPage = pagerState.currentPage,
            settledPage = pagerState.settledPage,
            resolvePageVideo = resolvePageVideo
        )?.videoPackage?.video?.url?.takeIf { it.isNotBlank() }
    }

    LaunchedEffect(targetUrl, context) {
        // The URL is null when there is no adjacent page, the page has no video, or the URL is
        // blank; nothing is prefetched then.
        if (targetUrl == null) return@LaunchedEffect
        preloadShortVideoSegment(context, targetUrl)
    }
}

@OptIn(UnstableApi::class)
private suspend fun preloadShortVideoSegment(context: Context, url: String) {
    withContext(Dispatchers.IO) {
        Media3CacheManager.prefetch(context, url, preloadSizeBytes)
    }
}

fun <T> findAdjacentVideo(
    items: List<T>,
    currentPage: Int,
    settledPage: Int,
    resolvePageVideo: (T) -> VideoViewModel?
): VideoViewModel? {
    if (items.isEmpty()) return null
    val lastIndex = items.lastIndex
    // Mid-swipe from page 3 to 4, current is 4 while settled is still 3, so the target is 4. Once
    // settled on 3, the target is also 4.
    val targetIndex = when {
        currentPage != settledPage -> currentPage
        else -> settledPage + 1
    }
    // When the pager has settled on the last page, the target is past the end, so the result is
    // null.
    if (targetIndex !in 0..lastIndex) return null
    return items[targetIndex]?.let { resolvePageVideo(it) }
}

/**
 * 2 × 1024 × 1024 = 2,097,152 bytes.
 */
private const val preloadSizeBytes = 2L * 1024L * 1024L
