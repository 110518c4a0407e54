package cn.com.elrotor.mobile.local.localselection

import androidx.compose.runtime.Composable

/** The city picker of the local page, shown over it; [onDismiss] runs when it closes. */
@Composable
fun LocalSelectionPopup(onDismiss: () -> Unit) {
    LocalSelectionPopupComposable(onDismiss)
}
