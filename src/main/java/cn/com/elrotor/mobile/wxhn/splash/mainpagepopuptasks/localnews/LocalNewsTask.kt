/*
 * Shows the local news card at the bottom of the screen while the app is in the foreground. The
 * dialog needs the passed show state, the shared isLocalNewsShown state and a non-empty
 * localNewsItems list all at once. After each successful composition the show state is registered
 * through bindLocalNewsDialogState.
 */
package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.localnews

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.splash.mainpage.othertasks.localnews.LocalNewsComposables
import cn.com.elrotor.splash.mainpage.othertasks.localnews.bindLocalNewsDialogState
import cn.com.elrotor.splash.mainpage.othertasks.localnews.isLocalNewsShown
import cn.com.elrotor.splash.mainpage.othertasks.localnews.localNewsItems

/**
 * 本地新闻弹层：进入本地频道时，在底部弹出当前城市的新闻轮播与城市服务卡片
 * （LocalNewsComposables.localNewsCardContent）；城市没有新闻时不弹。
 */
class LocalNewsTask(priority: Int) : DialogPopupTask(priority) {

    @Composable
    override fun Popup(isForeground: State<Boolean>) {
        // Popup passes isLocalNewsShown itself as show, so on this path the two state checks below
        // read the same value.
        if (isForeground.value) ShowDialog(isLocalNewsShown)
    }

    @Composable
    fun ShowDialog(show: MutableState<Boolean>) {
        SideEffect { bindLocalNewsDialogState(show) }
        if (!show.value || !isLocalNewsShown.value || localNewsItems().isEmpty()) return
        // Dismissing writes false into show, here isLocalNewsShown, so the card stays hidden until
        // that state is set true again.
        Dialog(
            onDismissRequest = { show.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // fillMaxSize with BottomCenter pins the card to the bottom edge of the full-width
            // dialog.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                LocalNewsComposables.localNewsCardContent()
            }
        }
    }
}
