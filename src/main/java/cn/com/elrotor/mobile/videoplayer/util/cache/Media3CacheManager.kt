/*
 * Owns one process-wide Media3 disk cache and the data source factory that reads through it, so
 * playback and prefetching share the same cached bytes. The cache, its database provider and the
 * CacheDataSource factory are created lazily under a single lock, with volatile fields checked
 * before and after locking, and are then reused. After that first creation, a Context argument
 * only matters as a null check. Network reads go through one shared OkHttp client wrapped by
 * DefaultDataSource. prefetch writes the start of a URL into the cache without playing it, and
 * clearCache removes every cached resource.
 */
package cn.com.elrotor.mobile.videoplayer.util.cache

import android.content.Context
import android.net.Uri

import androidx.media3.common.util.UnstableApi
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource

import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import okhttp3.OkHttpClient

/**
 * ExoPlayer 本地缓存：点播 HTTP 资源经 [CacheDataSource] 读写磁盘，减轻重复拉流。
 */
@UnstableApi
object Media3CacheManager {

    /**
     * 32 KiB copy buffer handed to each CacheWriter.
     */
    private const val BUFFER_SIZE = 32 * 1024
    /**
     * The least-recently-used evictor drops old content once the cache passes 512 MiB.
     */
    private const val MAX_CACHE_BYTES = 512L * 1024L * 1024L
    private const val CACHE_DIR_NAME = "media3_playback_cache"
    /**
     * 2 MiB, used when prefetch gets no positive byte count.
     */
    private const val DEFAULT_PREFETCH_BYTES = 2L * 1024L * 1024L

    @Volatile
    private var simpleCache: SimpleCache? = null

    @Volatile
    private var databaseProvider: DatabaseProvider? = null

    @Volatile
    private var dataSourceFactory: DataSource.Factory? = null

    private val lock = Any()

    private val okHttpClient: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createOkHttpClient()
    }

    /**
     * URLs with a prefetch in progress. A concurrent prefetch of the same trimmed URL returns
     * false instead of writing the same range twice.
     */
    private val activeUrls = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /**
     * 创建 Media3 媒体源工厂，使用 OkHttp + 磁盘缓存的数据源工厂。
     */
    fun createMediaSourceFactory(context: Context): MediaSource.Factory {
        val appContext = context.applicationContext
        val cacheDataSourceFactory = getCacheDataSourceFactory(appContext)
        return DefaultMediaSourceFactory(cacheDataSourceFactory)
    }

    /**
     * 清除当前播放缓存目录中的全部剪辑。
     */
    @JvmStatic
    fun clearCache(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return try {
            val appContext = context.applicationContext
            val cache = getSimpleCache(appContext)
            synchronized(lock) {
                val keys = cache.keys
                // Keys are copied first, so the loop does not walk the live key set while removals
                // shrink it.
                for (key in keys.toList()) {
                    cache.removeResource(key)
                }
            }
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 预取指定 URL 媒体的前若干字节到本地缓存（不播放）。
     */
    @JvmStatic
    fun prefetch(
        context: Context?,
        url: String?,
        bytes: Long = DEFAULT_PREFETCH_BYTES,
    ): Boolean {
        if (context == null || url.isNullOrBlank()) {
            return false
        }
        val trimmedUrl = url.trim()
        val uri = Uri.parse(trimmedUrl)
        if (uri.scheme != "http" && uri.scheme != "https") {
            return false
        }
        // add returns false when the URL is already being prefetched. Past this point, the finally
        // block frees the URL on every exit path.
        if (!activeUrls.add(trimmedUrl)) {
            return false
        }
        return try {
            val cacheFactory = getCacheDataSourceFactory(context.applicationContext).createDataSource()
            val cacheDataSource = cacheFactory as? CacheDataSource ?: return false
            // Requests the range from byte 0 to the given length, keyed by the trimmed URL; zero
            // or negative lengths fall back to 2 MiB.
            val dataSpec = DataSpec.Builder()
                .setUri(uri)
                .setKey(trimmedUrl)
                .setPosition(0L)
                .setLength(bytes.takeIf { it > 0 } ?: DEFAULT_PREFETCH_BYTES)
                .build()
            val cacheWriter = CacheWriter(cacheDataSource, dataSpec, ByteArray(BUFFER_SIZE), null)
            // Blocks the calling thread until the range is cached or an exception is thrown.
            cacheWriter.cache()
            true
        } catch (e: Throwable) {
            false
        } finally {
            activeUrls.remove(trimmedUrl)
        }
    }

    /**
     * Default OkHttp settings; built once through the lazy okHttpClient property.
     */
    internal fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        return builder.build()
    }

    /**
     * DefaultDataSource sends http and https through the OkHttp factory and reads local schemes
     * such as file and content itself.
     */
    internal fun createDataSourceFactory(context: Context): DataSource.Factory {
        val appContext = context.applicationContext
        return DefaultDataSource.Factory(
            appContext,
            OkHttpDataSource.Factory(getOkHttpClient())
        )
    }

    internal fun getOkHttpClient(): OkHttpClient {
        return okHttpClient
    }

    private fun getSimpleCache(context: Context): SimpleCache {
        val appContext = context.applicationContext
        // Checks without the lock first. The second check inside the lock stops two threads from
        // each building a SimpleCache over the same directory.
        simpleCache?.let { return it }
        synchronized(lock) {
            simpleCache?.let { return it }
            val cacheDir = File(appContext.cacheDir, CACHE_DIR_NAME)
            val evictor = LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES)
            // Created together with the cache and stored, so a later cache creation would reuse
            // it.
            val dbProvider = databaseProvider ?: StandaloneDatabaseProvider(appContext).also {
                databaseProvider = it
            }
            return SimpleCache(cacheDir, evictor, dbProvider).also {
                simpleCache = it
            }
        }
    }

    private fun getCacheDataSourceFactory(context: Context): DataSource.Factory {
        val appContext = context.applicationContext
        // Same double-checked pattern as getSimpleCache; the nested getSimpleCache call takes the
        // same lock again, which is allowed because the lock is reentrant.
        dataSourceFactory?.let { return it }
        synchronized(lock) {
            dataSourceFactory?.let { return it }
            return CacheDataSource.Factory().apply {
                setCache(getSimpleCache(appContext))
                setUpstreamDataSourceFactory(createDataSourceFactory(appContext))
                // If reading from the cache fails, the read goes to the upstream source instead of
                // failing playback.
                setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            }.also {
                dataSourceFactory = it
            }
        }
    }
}
