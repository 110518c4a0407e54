/*
 * Shows a full-screen overlay that swallows every tap, so the page underneath cannot be touched,
 * and can remove itself on a back press. Visibility is remembered for each call site, so once
 * hidden the overlay stays gone while this call stays in the composition.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.composables

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A full-screen layer over the main page that takes the touches; with [autoHideOnBack] a back
 * press hides it.
 */
@Composable
fun BoxComposable(autoHideOnBack: Boolean = true, content: @Composable BoxScope.() -> Unit) {
    val visible = remember { mutableStateOf(true) }
    // Returning before BackHandler also removes the back callback, so later back presses reach the
    // handlers below.
    if (!visible.value) return
    BackHandler(enabled = autoHideOnBack) { visible.value = false }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
        content = content
    )
}
