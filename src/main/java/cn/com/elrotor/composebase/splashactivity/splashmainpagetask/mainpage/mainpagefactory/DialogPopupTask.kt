package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * A popup the main page shows once the splash tasks are done; [Popup] gets whether the app is in
 * the foreground. Subclasses pass their [priority] (0 for all the app's popups).
 */
abstract class DialogPopupTask(val priority: Int = 0) {
    @Composable
    abstract fun Popup(isForeground: State<Boolean>)
}
