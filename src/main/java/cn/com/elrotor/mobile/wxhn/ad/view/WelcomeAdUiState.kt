/*
 * Models the welcome ad screen as loading, showing a list of items, or finished with a reason.
 */
package cn.com.elrotor.mobile.wxhn.ad.view

sealed interface WelcomeAdUiState {
    data object Loading : WelcomeAdUiState
    data class Showing(val items: List<WelcomeAdItem>) : WelcomeAdUiState
    data class Finished(val reason: WelcomeAdFinishReason) : WelcomeAdUiState
}
