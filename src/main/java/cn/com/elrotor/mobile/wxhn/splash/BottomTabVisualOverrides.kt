package cn.com.elrotor.mobile.wxhn.splash

import androidx.compose.ui.graphics.Color

/**
 * Visual overrides for the bottom tab bar.
 */
data class BottomTabVisualOverrides(
    val allowRemoteVisuals: Boolean = true,
    val selectedTextColor: Color? = null,
    val unselectedTextColor: Color? = null,
)
