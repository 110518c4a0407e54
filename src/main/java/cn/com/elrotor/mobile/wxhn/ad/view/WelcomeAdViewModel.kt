/*
 * Drives the welcome ad screen. It loads eligible ads from the repository, preloads cover images
 * with Coil, and turns UI actions into a final Finished state. State leaves Loading at most once,
 * and finish ignores later calls, so the first finishing reason wins. prepareForStartup records
 * the start time, starts a load with a 500 ms timeout, and launches a preload that waits for that
 * load. startupTimeoutMillis reports how much of the DEFAULT_DURATION_MS window is left since the
 * recorded start.
 */
package cn.com.elrotor.mobile.wxhn.ad.view

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

const val POLL_INTERVAL_MS = 500L

const val DEFAULT_DURATION_MS = 4000L

fun isLastItem(items: List<WelcomeAdItem>, itemKey: String): Boolean {
    // An empty list has no last key, so it gives false.
    return items.lastOrNull()?.key == itemKey
}

fun clampRemaining(base: Long, elapsed: Long, duration: Long = DEFAULT_DURATION_MS): Long {
    // With base 1000, elapsed 3500 and the default 4000, the result is 1500. With elapsed 6000 it
    // clamps to 0.
    return (base + duration - elapsed).coerceAtLeast(0L)
}

class WelcomeAdViewModel(
    private val repository: WelcomeAdRepository = DefaultWelcomeAdRepository(),
) : ViewModel() {
    companion object {
        private const val TAG = "WelcomeAdViewModel"
    }

    var state by mutableStateOf<WelcomeAdUiState>(WelcomeAdUiState.Loading)
        private set
    /**
     * The map is replaced on each update, not mutated, so the assignment notifies Compose readers.
     */
    var preloadStates by mutableStateOf<Map<String, WelcomeAdAssetPreloadState>>(emptyMap())
        private set
    /**
     * Keys already reported as displayed, so markAsShown runs at most once per item in this
     * ViewModel.
     */
    private val displayedItemIds = mutableSetOf<String>()
    private var loadingJob: Job? = null
    private var preloadJob: Job? = null
    private var startTime: Long? = null

    /** 启动广告数据加载，timeoutMillis 为空时不设超时 */
    private fun startLoading(timeoutMillis: Long?) {
        // loadingJob is never cleared, so at most one load runs. None starts once state has left
        // Loading, for example after Skip.
        if (loadingJob != null || state !is WelcomeAdUiState.Loading) return
        loadingJob = viewModelScope.launch {
            val next = try {
                val items = if (timeoutMillis == null) {
                    repository.loadEligibleAds()
                } else {
                    withTimeout(timeoutMillis) { repository.loadEligibleAds() }
                }
                val eligible = items.filter { it.coverUrl != null }
                if (eligible.isEmpty()) WelcomeAdUiState.Finished(WelcomeAdFinishReason.NO_AD) else WelcomeAdUiState.Showing(eligible)
            } catch (e: TimeoutCancellationException) {
                // This catch must come before the CancellationException catch, because
                // TimeoutCancellationException is a CancellationException. In the other order,
                // timeouts would be rethrown.
                WelcomeAdUiState.Finished(WelcomeAdFinishReason.TIMED_OUT)
            } catch (e: CancellationException) {
                // Other cancellations, such as viewModelScope being cleared, are rethrown rather
                // than turned into a finish reason.
                throw e
            } catch (e: Exception) {
                WelcomeAdUiState.Finished(WelcomeAdFinishReason.LOAD_FAILED)
            }
            // The result applies only if nothing has finished the screen during loading, so a Skip
            // is not overwritten.
            if (state is WelcomeAdUiState.Loading) state = next
        }
    }

    fun startLoadingDefault() = startLoading(timeoutMillis = null)

    private fun updatePreloadState(assetKey: String, preloadState: WelcomeAdAssetPreloadState) {
        preloadStates = preloadStates + (assetKey to preloadState)
    }

    private fun onAssetComplete(assetKey: String): Boolean {
        val s = state as? WelcomeAdUiState.Showing ?: return false
        // Completion of any item other than the last returns false and leaves the state alone.
        if (!isLastItem(s.items, assetKey)) return false
        return finish(WelcomeAdFinishReason.COMPLETED)
    }

    private fun finish(reason: WelcomeAdFinishReason): Boolean {
        // Returns false after the first finish, so reasons never overwrite each other.
        if (state is WelcomeAdUiState.Finished) return false
        preloadJob?.cancel()
        state = WelcomeAdUiState.Finished(reason)
        return true
    }

    private fun onItemClick(click: WelcomeAdAction.Click): Boolean {
        val s = state as? WelcomeAdUiState.Showing ?: return false
        val item = s.items.firstOrNull { it.key == click.itemKey }
        // The item must exist, the URL must equal its clickUrl, and the URL must not be blank. The
        // && chain reaches finish only when all three hold.
        return item != null && item.clickUrl == click.url && click.url.isNotBlank() &&
            finish(WelcomeAdFinishReason.CLICKED)
    }

    private fun markItemDisplayed(assetKey: String): Boolean {
        val s = state as? WelcomeAdUiState.Showing ?: return false
        val item = s.items.firstOrNull { it.key == assetKey } ?: return false
        // add returns false for a repeated key, so a duplicate report neither returns true nor
        // calls the repository again.
        if (!displayedItemIds.add(assetKey)) return false
        viewModelScope.launch {
            // Repository failures are swallowed. The key stays in displayedItemIds, so there is no
            // retry.
            runCatching {
                repository.markAsShown(item.databaseId)
            }
        }
        return true
    }

    fun recordStartTime(timeMillis: Long) {
        // Only the first call sets the start time.
        if (startTime == null) startTime = timeMillis
    }

    fun onAction(action: WelcomeAdAction): Boolean {
        // Returns true only when the action changed the state or recorded a new display.
        return when (action) {
            is WelcomeAdAction.ItemDisplayed -> markItemDisplayed(action.itemKey)
            is WelcomeAdAction.Complete -> onAssetComplete(action.itemKey)
            is WelcomeAdAction.Click -> onItemClick(action)
            WelcomeAdAction.Skip -> finish(WelcomeAdFinishReason.SKIPPED)
            WelcomeAdAction.Backgrounded -> finish(WelcomeAdFinishReason.BACKGROUNDED)
            WelcomeAdAction.StartupTimedOut -> finish(WelcomeAdFinishReason.TIMED_OUT)
        }
    }

    /** 依次预加载广告图片，直到有一张加载成功 */
    private suspend fun preloadFirstDisplayAsset(context: Context) {
        // Runs only after a load that produced Showing. If the load ended in Finished, nothing is
        // preloaded.
        val items = (state as? WelcomeAdUiState.Showing)?.items ?: return
        for (item in items) {
            val coverUrl = item.coverUrl ?: continue
            // The image is cached in memory under item.assetKey, so later requests with the same
            // key can hit the cache.
            val request = ImageRequest.Builder(context)
                .data(coverUrl)
                .memoryCacheKey(item.assetKey)
                .build()
            try {
                val result = Coil.imageLoader(context).execute(request)
                when (result) {
                    is SuccessResult -> {
                        updatePreloadState(item.key, WelcomeAdAssetPreloadState.READY)
                        // Stops at the first success. Earlier items keep FAILED and later items
                        // get no entry.
                        return
                    }
                    else -> {
                        updatePreloadState(item.key, WelcomeAdAssetPreloadState.FAILED)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                updatePreloadState(item.key, WelcomeAdAssetPreloadState.FAILED)
            }
        }
    }

    fun prepareForStartup(context: Context, elapsedRealtime: Long) {
        recordStartTime(elapsedRealtime)
        startLoading(timeoutMillis = 500)
        if (preloadJob == null) {
            // The application context keeps the preload coroutine from holding on to an Activity.
            val appContext = context.applicationContext
            preloadJob = viewModelScope.launch {
                // Waits for the load to end so the preload sees its final state. When loadingJob
                // is null, nothing is awaited.
                loadingJob?.join()
                preloadFirstDisplayAsset(appContext)
            }
        }
    }

    fun computeElapsedTime(now: Long = SystemClock.elapsedRealtime()): Long {
        // Returns the time left, not the time used. With startTime 1000 and now 2500 it gives
        // 2500. Before a start is recorded it gives the full 4000.
        return clampRemaining(startTime ?: now, now)
    }

    /** 启动等待广告的剩余时间：自记录的启动时刻起 DEFAULT_DURATION_MS 内剩下的部分 */
    fun startupTimeoutMillis(): Long = computeElapsedTime()
}
