/*
 * Passes the launching Activity's intent to SchemeAndPushAndShortCutHandler and calls the push
 * agent's onAppStart, then asks the splash view model for its next task.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.mobile.wxhn.splash.utils.SchemeAndPushAndShortCutHandler
import com.umeng.message.PushAgent

@Composable
fun SchemePushShortcutComposable(splashViewModel: SplashViewModel) {
    val context = LocalContext.current
    // Precondition: the composition context must itself be an Activity, or this cast throws.
    val intent = (context as Activity).intent

    // Keyed on the view model, so handling and onAppStart run once per view model, not on each
    // recomposition.
    LaunchedEffect(splashViewModel) {
        SchemeAndPushAndShortCutHandler.handleIntent(
            context = context,
            intent = intent,
            viewModel = splashViewModel
        )
        PushAgent.getInstance(ComposeBaseApplication.context).onAppStart()
    }
    // Sits outside the effect, so it runs on every composition and does not wait for the handler.
    splashViewModel.findNextTask()
}
