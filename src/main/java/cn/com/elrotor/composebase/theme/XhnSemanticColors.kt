/*
 * Holds five base colours plus an accent for pages, and exposes many alias getters that each
 * return one of those six values, so call sites can keep their own names for a role. The aliases
 * are computed properties, not constructor parameters, so they take no part in equals, hashCode,
 * copy or destructuring. Changing a base value changes every alias that reads it.
 */
package cn.com.elrotor.composebase.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Lets Compose treat instances as stable and skip unchanged readers.
 * [accent] is the app's red (the colour scheme's primary); the other names below are the ones
 * various pages read the same roles by.
 */
@Immutable
data class XhnSemanticColors(
    val pageBackground: Color,
    val surface: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val divider: Color,
    val accent: Color = Color(0xFFE70012)
) {
    val background: Color get() = pageBackground
    val backgroundColor: Color get() = pageBackground
    val headerBackground: Color get() = pageBackground

    val cardBackground: Color get() = surface
    val itemBackground: Color get() = surface
    /**
     * surfaceVariant is just surface here, unlike the light colour scheme, whose own
     * surfaceVariant is a different grey from its surface.
     */
    val surfaceVariant: Color get() = surface
    val surfaceColor: Color get() = surface
    val chipBackground: Color get() = surface
    val buttonBackground: Color get() = surface

    val primaryText: Color get() = textPrimary
    val textColor: Color get() = textPrimary
    val textColorPrimary: Color get() = textPrimary
    val onBackground: Color get() = textPrimary
    val onBackgroundColor: Color get() = textPrimary
    val titleText: Color get() = textPrimary
    val titleTextColor: Color get() = textPrimary
    val headerColor: Color get() = textPrimary

    val secondaryText: Color get() = textSecondary
    val textSecondaryColor: Color get() = textSecondary
    val textColorSecondary: Color get() = textSecondary
    val secondaryTextColor: Color get() = textSecondary
    val subTextColor: Color get() = textSecondary
    val subtleText: Color get() = textSecondary
    val tabTextUnselected: Color get() = textSecondary
    val bulletColor: Color get() = textSecondary

    val dividerColor: Color get() = divider
    /**
     * outline returns divider, not the colour scheme's outline grey.
     */
    val outline: Color get() = divider

    /**
     * primary returns accent, which stays the red in dark mode too, whereas the dark colour
     * scheme's primary is a light pink.
     */
    val primary: Color get() = accent
    val highlight: Color get() = accent
    val highlightColor: Color get() = accent
}
