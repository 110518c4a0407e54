/*
 * Closed set of welcome-ad events: display, click and completion carry an item key, while skip,
 * startup timeout and backgrounding carry nothing.
 */
package cn.com.elrotor.mobile.wxhn.ad.view

sealed interface WelcomeAdAction {
    data class ItemDisplayed(val itemKey: String) : WelcomeAdAction

    data object Skip : WelcomeAdAction
    data class Click(val itemKey: String, val url: String) : WelcomeAdAction
    data class Complete(val itemKey: String) : WelcomeAdAction
    data object StartupTimedOut : WelcomeAdAction
    data object Backgrounded : WelcomeAdAction
}
