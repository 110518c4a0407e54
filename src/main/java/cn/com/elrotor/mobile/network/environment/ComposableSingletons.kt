/*
 * Holds five composable lambdas that are built once, so the environment screen can reuse the same
 * instances instead of creating new ones. Four of them draw an outlined icon tinted with
 * EnvironmentActivity.Palette.iconTint. The fifth draws a back arrow tinted with
 * navigationIconTint.
 */
package cn.com.elrotor.mobile.network.environment

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.Public
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object ComposableSingletons {
    object EnvironmentActivityKt {
        /**
         * Each field is a val set in the init block, so it is created when this object is first
         * used and is then shared by every caller.
         */
        val lambda1: @Composable () -> Unit
        
        val lambda2: @Composable () -> Unit
        
        val lambda3: @Composable () -> Unit
        
        val lambda4: @Composable () -> Unit
        
        val lambda5: @Composable () -> Unit
        
        init {
            // A null contentDescription marks these icons as decorative, so accessibility services
            // skip them.
            lambda1 = {
                Icon(Icons.Outlined.Public, contentDescription = null, tint = EnvironmentActivity.Palette.iconTint)
            }
            lambda2 = {
                Icon(Icons.Outlined.Tune, contentDescription = null, tint = EnvironmentActivity.Palette.iconTint)
            }
            lambda3 = {
                Icon(Icons.Outlined.Settings, contentDescription = null, tint = EnvironmentActivity.Palette.iconTint)
            }
            lambda4 = {
                Icon(Icons.Outlined.Palette, contentDescription = null, tint = EnvironmentActivity.Palette.iconTint)
            }
            lambda5 = {
                Box(contentAlignment = Alignment.Center) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", tint = EnvironmentActivity.Palette.navigationIconTint)
                }
            }
        }
    }
}
