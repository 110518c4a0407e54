/*
 * Builds the Media3 MediaItem for a PlaybackRequest. The title and a per-scene label become
 * metadata, and the media id is the cache key or, failing that, the URL. The artwork is the
 * request's cover URL when one is given; otherwise it is the app icon rendered to PNG bytes,
 * cached once per process.
 */
package cn.com.elrotor.mobile.videoplayer.media3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import cn.com.elrotor.mobile.videoplayer.core.PlaybackRequest
import cn.com.elrotor.mobile.videoplayer.core.PlaybackScene
import java.io.ByteArrayOutputStream

internal object Media3MediaItemFactory {

    fun buildMediaItem(context: Context, request: PlaybackRequest): MediaItem {
        // A null or blank title becomes DEFAULT_TITLE, and the same value is used for both title
        // and display title.
        val title = request.title?.takeIf { it.isNotBlank() } ?: DEFAULT_TITLE
        val metadata = MediaMetadata.Builder()
            .setTitle(title)
            .setDisplayTitle(title)
            .setSubtitle(sceneLabel(request.scene))
            .apply {
                val artwork = request.artworkUrl?.takeIf { it.isNotBlank() }
                if (artwork != null) {
                    // 业务传入了封面就优先用网络图，不再注入默认应用 icon。
                    setArtworkUri(Uri.parse(artwork))
                } else {
                    // 没有封面时才补应用图标，避免覆盖调用方自定义封面。
                    loadAppIcon(context)?.let {
                        setArtworkData(it, MediaMetadata.PICTURE_TYPE_FRONT_COVER)
                    }
                }
            }
            .build()
        return MediaItem.Builder()
            .setUri(request.url)
            .setMediaId(request.cacheKey ?: request.url)
            .setMediaMetadata(metadata)
            .build()
    }

    @Volatile
    private var iconCache: ByteArray? = null

    private fun loadAppIcon(context: Context): ByteArray? {
        // Double-checked locking: the volatile read skips the lock once the icon is cached, and
        // the second check under the lock stops two threads from encoding it twice. A failed load
        // returns null and caches nothing, so the next call tries again.
        iconCache?.let { return it }
        synchronized(this) {
            iconCache?.let { return it }
            return runCatching {
                val drawable = context.packageManager.getApplicationIcon(context.applicationInfo)
                drawableToPng(drawable).also { iconCache = it }
            }.getOrNull()
        }
    }

    private fun drawableToPng(drawable: Drawable): ByteArray {
        // Drawables without an intrinsic size report -1. They are drawn at DEFAULT_SIZE, 192x192,
        // instead.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: DEFAULT_SIZE
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: DEFAULT_SIZE
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        // PNG is lossless, so the quality argument 100 does not change the output.
        return ByteArrayOutputStream().use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.toByteArray()
        }
    }

    /**
     * UNKNOWN reuses the default title as its subtitle.
     */
    private fun sceneLabel(scene: PlaybackScene): String = when (scene) {
        PlaybackScene.BANNER -> "Banner"
        PlaybackScene.AD -> "广告"
        PlaybackScene.NEWS_LIST -> "新闻视频"
        PlaybackScene.NEWS_DETAIL -> "新闻详情视频"
        PlaybackScene.MEDIA_HOME -> "媒体首页"
        PlaybackScene.SHORT_VIDEO -> "短视频"
        PlaybackScene.LIVE -> "直播"
        PlaybackScene.FLOAT_WINDOW -> "悬浮播放"
        PlaybackScene.WITNESS -> "拍客"
        PlaybackScene.UNKNOWN -> DEFAULT_TITLE
    }

    private const val DEFAULT_TITLE = "视频播放"
    private const val DEFAULT_SIZE = 192
}
