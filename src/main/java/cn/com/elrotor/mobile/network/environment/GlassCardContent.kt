/*
 * Wraps a column-scoped composable lambda; invoke draws it inside a Column padded 18dp on every
 * side with 14dp between its children.
 */
package cn.com.elrotor.mobile.network.environment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class GlassCardContent(private val content: @Composable ColumnScope.() -> Unit) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The lambda runs with this Column's scope as its receiver.
        Column(modifier = Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            content()
        }
    }
}
