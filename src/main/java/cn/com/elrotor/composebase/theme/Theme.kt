/*
 * Builds the app's Compose theme from fixed light and dark palettes. XhnTheme picks a Material
 * colour scheme and a matching XhnSemanticColors set, both gated on
 * ComposeBaseApplication.dynamicColor. It then wraps content in MaterialTheme and provides the
 * semantic colours, the dark flag and a font family through composition locals. Composables below
 * it read LocalSemanticColors and LocalDarkTheme, while code outside composition can call
 * isDarkTheme, which applies the same gate to the system night mode.
 */
package cn.com.elrotor.composebase.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import cn.com.elrotor.composebase.ComposeBaseApplication

/**
 * Light values for the semantic roles; textSecondary is the same grey in both sets, and accent
 * keeps its default red in both.
 */
val LightSemanticColors = XhnSemanticColors(
    pageBackground = Color.White,
    surface = Color.White,
    textPrimary = Color(0xFF1A1A1A),
    textSecondary = Color(0xFF8C8C8C),
    divider = Color(0xFFF0F0F0)
)

val DarkSemanticColors = XhnSemanticColors(
    pageBackground = Color(0xFF0F0F0F),
    surface = Color(0xFF1D1D1D),
    textPrimary = Color(0xFFE6E6E6),
    textSecondary = Color(0xFF8C8C8C),
    divider = Color(0xFF2A2A2A)
)

/**
 * surfaceTint is transparent, so Material 3 adds no primary-tinted overlay to elevated surfaces;
 * primary here is the same red as the semantic accent.
 */
private val LightColorScheme = lightColorScheme(
    primary = Color(0xFFE70012),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFFFDAD6),
    onPrimaryContainer = Color(0xFF68000B),
    inversePrimary = Color(0xFFFFB4AB),
    secondary = Color(0xFF5F5F5F),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFF0F0F0),
    onSecondaryContainer = Color(0xFF1A1A1A),
    tertiary = Color(0xFF5F5F5F),
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFFF0F0F0),
    onTertiaryContainer = Color(0xFF1A1A1A),
    background = Color.White,
    onBackground = Color(0xFF1A1A1A),
    surface = Color.White,
    onSurface = Color(0xFF1A1A1A),
    surfaceVariant = Color(0xFFF5F5F5),
    onSurfaceVariant = Color(0xFF5F5F5F),
    surfaceTint = Color.Transparent,
    inverseSurface = Color(0xFF2A2A2A),
    inverseOnSurface = Color(0xFFE6E6E6),
    outline = Color(0xFF8C8C8C),
    outlineVariant = Color(0xFFF0F0F0),
    surfaceBright = Color.White,
    surfaceContainer = Color(0xFFF5F5F5),
    surfaceContainerHigh = Color(0xFFF0F0F0),
    surfaceContainerHighest = Color(0xFFE6E6E6),
    surfaceContainerLow = Color(0xFFF9F9F9),
    surfaceContainerLowest = Color.White,
    surfaceDim = Color(0xFFE6E6E6),
)

/**
 * Dark primary is a light pink while inversePrimary takes the red, the reverse of the light
 * scheme; surfaceTint is again transparent.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Color(0xFFFFB4AB),
    onPrimary = Color(0xFF68000B),
    primaryContainer = Color(0xFF5B1B20),
    onPrimaryContainer = Color(0xFFFFDAD6),
    inversePrimary = Color(0xFFE70012),
    secondary = Color(0xFF8C8C8C),
    onSecondary = Color(0xFF0F0F0F),
    secondaryContainer = Color(0xFF2A2A2A),
    onSecondaryContainer = Color(0xFFE6E6E6),
    tertiary = Color(0xFF8C8C8C),
    onTertiary = Color(0xFF0F0F0F),
    tertiaryContainer = Color(0xFF2A2A2A),
    onTertiaryContainer = Color(0xFFE6E6E6),
    background = Color(0xFF0F0F0F),
    onBackground = Color(0xFFE6E6E6),
    surface = Color(0xFF1D1D1D),
    onSurface = Color(0xFFE6E6E6),
    surfaceVariant = Color(0xFF2A2A2A),
    onSurfaceVariant = Color(0xFFB3B3B3),
    surfaceTint = Color.Transparent,
    inverseSurface = Color(0xFFE6E6E6),
    inverseOnSurface = Color(0xFF1A1A1A),
    outline = Color(0xFF8C8C8C),
    outlineVariant = Color(0xFF2A2A2A),
    surfaceBright = Color(0xFF3A3A3A),
    surfaceContainer = Color(0xFF1D1D1D),
    surfaceContainerHigh = Color(0xFF2A2A2A),
    surfaceContainerHighest = Color(0xFF333333),
    surfaceContainerLow = Color(0xFF1D1D1D),
    surfaceContainerLowest = Color(0xFF0F0F0F),
    surfaceDim = Color(0xFF0F0F0F),
)

/**
 * With a static local, changing the provided value recomposes the whole providing subtree; these
 * defaults are what readers get outside XhnTheme, light colours and not dark.
 */
val LocalSemanticColors = staticCompositionLocalOf { LightSemanticColors }

val LocalDarkTheme = staticCompositionLocalOf { false }

@Composable
fun XhnTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Dark is used only when dynamicColor is on; with it off, a dark system setting still gives
    // light semantic colours and LocalDarkTheme false.
    val useDark = ComposeBaseApplication.dynamicColor && darkTheme
    val colorScheme = when {
        useDark -> DarkColorScheme
        // Example: dynamicColor true and darkTheme false selects LightColorScheme; dynamicColor
        // false falls through to MaterialTheme.colorScheme as already in scope, the library
        // default unless an outer theme set one.
        ComposeBaseApplication.dynamicColor -> LightColorScheme
        else -> MaterialTheme.colorScheme
    }
    MaterialTheme(colorScheme = colorScheme) {
        // Custom regular/bold fonts when both are configured, otherwise the default family
        val fontFamily = try {
            // A custom family is built only when both regularFontResId and boldFontResId are
            // non-zero; either one zero gives the default family, and any exception while building
            // it also falls back to the default.
            if (regularFontResId != 0) {
                val boldFont = boldFontResId
                if (boldFont != 0) {
                    FontFamily(
                        Font(regularFontResId, FontWeight.Normal),
                        Font(boldFont, FontWeight.Bold)
                    )
                } else {
                    FontFamily.Default
                }
            } else {
                FontFamily.Default
            }
        } catch (e: Exception) {
            FontFamily.Default
        }
        // Merging keeps every other attribute of the inherited text style and overrides only the
        // font family, so the custom fonts reach all text that reads LocalTextStyle.
        CompositionLocalProvider(
            LocalSemanticColors provides if (useDark) DarkSemanticColors else LightSemanticColors,
            LocalDarkTheme provides useDark,
            LocalTextStyle provides LocalTextStyle.current.merge(
                TextStyle(fontFamily = fontFamily)
            )
        ) {
            content()
        }
    }
}

/** Whether the app shows its dark palette now: dynamic colour on and a night configuration. */
fun isDarkTheme(): Boolean = ComposeBaseApplication.dynamicColor &&
    (ComposeBaseApplication.appContext.resources.configuration.uiMode and
        android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
