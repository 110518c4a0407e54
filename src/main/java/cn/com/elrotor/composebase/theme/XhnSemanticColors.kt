package cn.com.elrotor.composebase.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Lets Compose treat instances as stable and skip unchanged readers.
 */
@Immutable
data class XhnSemanticColors(
    val pageBackground: Color,
    val surface: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val divider: Color
)
