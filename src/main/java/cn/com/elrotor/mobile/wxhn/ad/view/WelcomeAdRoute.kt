/*
 * Hosts the welcome ad flow: it starts the view model's default loading, forwards background
 * events to it, and renders a loading or showing screen from its state. Actions from the ad screen
 * go to the view model first; only when onAction returns true does the route record analytics,
 * open click URLs or call onSkipped. When the state becomes Finished, the reason is passed to the
 * latest onFinished callback.
 */
package cn.com.elrotor.mobile.wxhn.ad.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.elrotor.composebase.foreground.ForegroundListener
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance

@Composable
fun WelcomeAdRoute(
    onFinished: (WelcomeAdFinishReason) -> Unit,
    onSkipped: () -> Unit = {},
    viewModel: WelcomeAdViewModel = viewModel(),
    onContentReady: () -> Unit = {}
) {
    val state = viewModel.state
    val context = LocalContext.current
    // Lets the Finished effect call the newest callback without restarting when the caller passes
    // a new lambda.
    val currentOnFinished = rememberUpdatedState(onFinished)

    LaunchedEffect(viewModel) {
        // Keyed on the view model, so recomposition does not restart loading; only a different
        // instance does.
        viewModel.startLoadingDefault()
    }

    // Reports the app going to the background while the ad is on screen
    DisposableEffect(viewModel) {
        val listener = object : ForegroundListener {
            // Not one-shot, so every trip to the background is reported until disposal.
            override fun isOneShot(): Boolean = false

            override fun onForeground() = Unit

            override fun onBackground() {
                viewModel.onAction(WelcomeAdAction.Backgrounded)
            }
        }
        ForegroundManager.addListener(listener)
        onDispose {
            // Unregisters when the view model changes or the route leaves composition.
            ForegroundManager.removeListener(listener)
        }
    }

    when (state) {
        WelcomeAdUiState.Loading -> WelcomeAdLoadingScreen()
        is WelcomeAdUiState.Showing -> WelcomeAdScreen(
            state = state,
            assetPreloadStates = viewModel.preloadStates,
            onFirstFrameReady = onContentReady
        ) { action ->
            if (!viewModel.onAction(action)) return@WelcomeAdScreen
            when (action) {
                is WelcomeAdAction.ItemDisplayed -> {
                    // With no matching key, indexOfFirst gives -1 and getOrNull(-1) gives null, so
                    // the event carries an empty id and index 0.
                    val index = state.items.indexOfFirst { it.key == action.itemKey }
                    val item = state.items.getOrNull(index)
                    SPIInstance.getMonitorService().trackEvent("welcome_view", MonitorParams.create().apply {
                        put("welcome_id", item?.adId.orEmpty())
                        put("welcome_index", if (index >= 0) index else 0)
                    })
                }

                is WelcomeAdAction.Click -> {
                    SPIInstance.umengService.openUrl(context, action.url)
                    SPIInstance.monitorService.trackEvent("welcome_detail", MonitorParams.create().apply {
                        put("url", action.url)
                    })
                }

                WelcomeAdAction.Skip -> {
                    SPIInstance.getMonitorService().onEvent("welcome_skip")
                    onSkipped()
                }
                is WelcomeAdAction.Complete,
                WelcomeAdAction.Backgrounded,
                WelcomeAdAction.StartupTimedOut -> Unit
            }
        }

        is WelcomeAdUiState.Finished -> {
            LaunchedEffect(state.reason) {
                // Runs once per distinct reason; recomposing with the same reason does not call
                // onFinished again.
                currentOnFinished.value(state.reason)
            }
        }
    }
}
