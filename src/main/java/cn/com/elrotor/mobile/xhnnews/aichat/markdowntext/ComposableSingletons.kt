package cn.com.elrotor.mobile.xhnnews.aichat.markdowntext

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletons {
    /**
     * A single lambda instance held in an object, so every caller shares it.
     */
    object ComposeMarkdownTextKt {
        // Empty box that only applies the given modifier
        val markdownBoxLambda: @Composable (Modifier) -> Unit = { m ->
            Box(m)
        }
    }
}
