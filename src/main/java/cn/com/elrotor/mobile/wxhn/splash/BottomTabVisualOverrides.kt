package cn.com.elrotor.mobile.wxhn.splash

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Visual overrides for the bottom tab bar.
 */
data class BottomTabVisualOverrides(
    val allowRemoteVisuals: Boolean = true,
    val selectedTextColor: Color? = null,
    val unselectedTextColor: Color? = null,
    val forceLightStatusBarIconsOverride: Boolean = false,
)

/**
 * Overrides for the bottom tab drawn below; the default allows the remote config's look.
 */
val LocalBottomTabVisualOverrides = compositionLocalOf { BottomTabVisualOverrides() }
