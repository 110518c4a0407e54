/*
 * Draws the sheet inside a full-window Compose Dialog. An outer box fills the window, dims it and
 * catches taps. An inner box at the bottom holds the content and takes its own taps.
 */
package cn.com.elrotor.composebase.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A window at the bottom of the screen over a dimmed page, shown while [visible]: the back key
 * (when [dismissOnBackPress]) or a tap on the dimmed part (when [dismissOnClickOutside]) asks
 * [onDismissRequest] to close it.
 */
@Composable
fun BottomSheetDialog(
    modifier: Modifier = Modifier,
    visible: Boolean,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    // Returning before the Dialog drops it from the composition, which closes the window;
    // onDismissRequest only asks, so the caller must set visible to false.
    if (!visible) return
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // With usePlatformDefaultWidth false this box fills the whole window, so the dimmed area
        // is part of the dialog and must check dismissOnClickOutside itself.
        Box(
            Modifier
                .fillMaxSize()
                .background(Color(0x66000000))
                .clickable(remember { MutableInteractionSource() }, null) {
                    if (dismissOnClickOutside) onDismissRequest()
                },
            contentAlignment = Alignment.BottomCenter
        ) {
            // The empty click consumes taps on the sheet so they never reach the dimmed box and
            // dismiss it.
            Box(
                modifier
                    .fillMaxWidth()
                    .clickable(remember { MutableInteractionSource() }, null) {}
            ) {
                content()
            }
        }
    }
}
