package cn.com.elrotor.composebase.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/** Font resources of the app's own typeface; 0 while the app ships none (system font). */
var regularFontResId = 0
var boldFontResId = 0

/** The app's font family: its own regular/bold fonts when both are set, else the default. */
val appFontFamily: FontFamily
    get() = if (regularFontResId != 0 && boldFontResId != 0) {
        FontFamily(Font(regularFontResId, FontWeight.Normal), Font(boldFontResId, FontWeight.Bold))
    } else {
        FontFamily.Default
    }

val LocalXhnSemanticColors = LocalSemanticColors

val LocalIsDarkTheme = LocalDarkTheme

val LocalNightMode = LocalDarkTheme

val LocalDarkNavigationBar = LocalDarkTheme

val LocalIsDarkMode = LocalDarkTheme

val LocalDarkMode = LocalDarkTheme

val LocalIsNightMode = LocalDarkTheme

val LocalIsDark = LocalDarkTheme

val IsDarkTheme = LocalDarkTheme

/** The black skin is the dark theme; the semantic colours are used in place of the fixed ones there. */
val LocalSkin = LocalDarkTheme

val LocalUseSemanticColors = LocalDarkTheme

val LocalUseXhnSemanticColors = LocalDarkTheme

val LocalThemeType = LocalDarkTheme

val LocalThemeSupportDark = LocalDarkTheme

/** Text in the app's own font family, with the other attributes left to the text. */
val defaultTextStyle: TextStyle get() = TextStyle(fontFamily = appFontFamily)

val defaultFontFamily: FontFamily get() = appFontFamily

val XhnFontFamily: FontFamily get() = appFontFamily

@get:JvmName("getAppFontFamilyAlias")
val AppFontFamily: FontFamily get() = appFontFamily

fun vocFontFamily(): FontFamily = appFontFamily

@Composable
fun AppTheme(content: @Composable () -> Unit) = XhnTheme(content = content)

@Composable
fun XhnAppTheme(content: @Composable () -> Unit) = XhnTheme(content = content)

/** [appFontFamily] as a call. */
fun appFontFamily(): FontFamily = appFontFamily

fun fontFamily(): FontFamily = appFontFamily

/** The semantic colours of the current theme, under the name some pages read them by. */
val LocalAppColors = LocalSemanticColors

/** The page background of the current theme. */
val LocalBackgroundColor = androidx.compose.runtime.compositionLocalOf { LightSemanticColors.pageBackground }

/** Whether animations may be tinted with the theme's accent colour (on unless a page turns it off). */
val LocalTintEnabled = androidx.compose.runtime.staticCompositionLocalOf { true }
