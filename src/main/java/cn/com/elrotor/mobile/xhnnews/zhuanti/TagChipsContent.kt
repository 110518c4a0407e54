/*
 * Renders one section chip per tag inside a flow row, reporting a clicked chip through onTagClick.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag

internal class TagChipsContent(
    private val tags: List<Zhuanti_tag>,
    private val activity: ZhuantiComposeActivity,
    private val onTagClick: (Int) -> Unit
) {
    @Composable
    fun FlowRowScope.renderTagChips() {
        // A null title becomes an empty label, and the click passes the tag's list index, not the
        // tag.
        tags.forEachIndexed { index, tag ->
            activity.renderSection(curTabTag = tag.title ?: "") { onTagClick(index) }
        }
    }
}
