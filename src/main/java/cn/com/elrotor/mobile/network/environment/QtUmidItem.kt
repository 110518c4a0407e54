/*
 * Renders a lazy-list item as a QtUmidCard titled "QT-UMID" showing s; a click passes s to
 * activity.handleValueClick.
 */
package cn.com.elrotor.mobile.network.environment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class QtUmidItem(
    private val activity: EnvironmentActivity,
    private val s: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        activity.QtUmidCard(
            title = "QT-UMID",
            value = s,
        ) { activity.handleValueClick(s) }
    }
}
