/*
 * A lazy-list item that shows a tag's title through the activity's renderTitle.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag

internal class TagTitleItem(
    private val activity: ZhuantiComposeActivity,
    private val tag: Zhuanti_tag
) {
    @Composable
    fun LazyItemScope.renderTagTitle() {
        // A null title is shown as an empty string.
        activity.renderTitle(tag.title ?: "")
    }
}
