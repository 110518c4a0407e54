/*
 * Stores the user's chosen appearance mode in shared preferences and applies it as the app's night
 * mode. apply picks the path by API level: from Android 12 it sets AppCompat to follow the system
 * and hands the chosen mode to UiModeManager, and on older versions applyDefaultNightMode maps it
 * onto AppCompatDelegate. Passing followSaved as false forces light mode on both paths. The
 * dark-mode checks read the current configuration rather than the saved value, and several aliases
 * just forward to them or to the getter and setter.
 */
package cn.com.elrotor.mobile.common.theme

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.internal.StabilityInferred
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 1)
object XhnAppearance {
    const val APPEARANCE_MODE_KEY = "xhn_appearance_mode"

    @JvmStatic
    fun apply(context: Context, followSaved: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // AppCompat is told to follow the system here, leaving the actual light or dark choice
            // to the UiModeManager call below.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            val uiMode = if (followSaved) {
                getSavedMode()
            } else {
                XhnAppearanceMode.LIGHT
            }
            // On Android 12+ the system applies the app's night mode through UiModeManager
            val nightMode = when (uiMode) {
                XhnAppearanceMode.LIGHT -> UiModeManager.MODE_NIGHT_NO
                XhnAppearanceMode.DARK -> UiModeManager.MODE_NIGHT_YES
                XhnAppearanceMode.FOLLOW_SYSTEM -> UiModeManager.MODE_NIGHT_AUTO
            }
            // If the service lookup returns null, the safe call skips setting the mode without any
            // error.
            context.getSystemService(UiModeManager::class.java)?.setApplicationNightMode(nightMode)
        } else {
            applyDefaultNightMode(followSaved)
        }
    }

    @JvmStatic
    fun getSavedMode(): XhnAppearanceMode {
        return XhnAppearanceMode.newInstance(
            SharedPreferencesTools.getValue(
                APPEARANCE_MODE_KEY,
                XhnAppearanceMode.FOLLOW_SYSTEM.code
            )
        )
    }

    @JvmStatic
    fun applyDefaultNightMode(followSaved: Boolean) {
        val uiMode = if (followSaved) {
            getSavedMode()
        } else {
            XhnAppearanceMode.LIGHT
        }
        // Used on versions before Android 12, where AppCompatDelegate alone switches the night
        // mode.
        val nightMode = when (uiMode) {
            XhnAppearanceMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            XhnAppearanceMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            XhnAppearanceMode.FOLLOW_SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    @JvmStatic
    fun isDarkMode(context: Context, followSaved: Boolean): Boolean {
        if (!followSaved) {
            return false
        }
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic
    fun saveMode(mode: XhnAppearanceMode) {
        SharedPreferencesTools.putValue(APPEARANCE_MODE_KEY, mode.code)
    }

    @JvmStatic
    fun isDarkTheme(context: Context, followSaved: Boolean): Boolean = isDarkMode(context, followSaved)

    @JvmStatic
    fun isActive(context: Context, followSaved: Boolean): Boolean = isDarkMode(context, followSaved)

    @JvmStatic
    fun isXhnAppearance(context: Context, followSaved: Boolean): Boolean = isDarkMode(context, followSaved)

    @JvmStatic
    fun isFocusTheme(context: Context, application: Context?): Boolean = isDarkMode(context, true)

    @JvmStatic
    fun getMode(): XhnAppearanceMode = getSavedMode()

    @JvmStatic
    fun setMode(mode: XhnAppearanceMode) = saveMode(mode)
}
