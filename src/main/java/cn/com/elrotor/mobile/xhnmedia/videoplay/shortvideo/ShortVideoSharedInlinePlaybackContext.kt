/*
 * Derives the inline playback context from enabled, from fullscreen, and from whether the hosting
 * lifecycle is at least STARTED. That lifecycle condition is kept in Compose state by a lifecycle
 * observer, which is removed when the owner changes or the composition leaves.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

// 组合函数，返回 ShortVideoSharedInlinePlaybackContext
// 管理宿主级内联播放生命周期状态
@Composable
internal fun rememberShortVideoSharedInlinePlaybackContext(
    enabled: Boolean,
    isFullscreen: Boolean = false
): ShortVideoSharedInlinePlaybackContext {
    // LocalLifecycleOwner 获取 Compose 上下文中的生命周期所有者
    val lifecycleOwner = LocalLifecycleOwner.current
    // 保存当前页面是否处于 STARTED 生命周期
    var isStarted by remember(lifecycleOwner) {
        // Seeded from the current lifecycle state so the first composition has a value. Because
        // remember is keyed on the owner, the value is seeded again when the owner changes.
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    }

    // 注册生命周期观察者，根据事件更新 isStarted 状态
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // 生命周期事件映射到 isStarted 状态
                Lifecycle.Event.ON_START,
                Lifecycle.Event.ON_RESUME -> isStarted = true

                // ON_PAUSE is not handled, so a page that is paused but still started keeps
                // isStarted true.
                Lifecycle.Event.ON_STOP,
                Lifecycle.Event.ON_DESTROY -> isStarted = false

                else -> Unit
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // 派生 inline 与 active 状态
    return remember(enabled, isFullscreen, isStarted) {
        // 全屏不激活 inline 播放
        val shouldUseInline = enabled && !isFullscreen
        // Fullscreen turns off both inline use and activity. For example, enabled true, not
        // fullscreen and stopped gives shouldUseInline true but isActive false.
        ShortVideoSharedInlinePlaybackContext(
            isActive = shouldUseInline && isStarted,
            shouldUseInline = shouldUseInline,
            playbackLifecycleEnabled = shouldUseInline
        )
    }
}
