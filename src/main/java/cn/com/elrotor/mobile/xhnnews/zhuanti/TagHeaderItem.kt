/*
 * A lazy-list item that draws the tag header by delegating entirely to the activity's
 * renderContent.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TagHeaderItem(
    private val activity: ZhuantiComposeActivity
) {
    @Composable
    fun LazyItemScope.renderTagHeader() {
        activity.renderContent()
    }
}
