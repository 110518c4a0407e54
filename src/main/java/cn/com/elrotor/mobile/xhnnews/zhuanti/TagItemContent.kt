/*
 * Renders one tag's list item through the activity's renderDialog, deriving two flags from the tag
 * and its models and passing selectTag as the action.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag

internal class TagItemContent(
    private val activity: ZhuantiComposeActivity,
    private val tag: Zhuanti_tag,
    private val tags: List<BaseViewModel>
) {
    @Composable
    fun LazyItemScope.renderTagItem() {
        // Only tag type 2 sets the dialog flag, and hasData is false for an empty model list.
        val shouldShowDialog = tag.type == 2
        val hasData = tags.isNotEmpty()

        activity.renderDialog(shouldShowDialog = shouldShowDialog, hasData = hasData) { activity.selectTag(tag) }
    }
}
