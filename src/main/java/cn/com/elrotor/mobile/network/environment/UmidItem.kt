/*
 * Renders a lazy-list item as a QtUmidCard titled "UMID" showing s; a click passes s to
 * activity.handleValueClick.
 */
package cn.com.elrotor.mobile.network.environment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class UmidItem(
    private val activity: EnvironmentActivity,
    private val s: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        activity.QtUmidCard(title = "UMID", value = s) {
            activity.handleValueClick(s)
        }
    }
}
