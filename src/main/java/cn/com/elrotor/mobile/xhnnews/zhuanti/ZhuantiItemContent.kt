/*
 * A lazy-list item that draws the zhuanti header through the activity, passing the zhuanti, the
 * tag-click callback and the current flag value.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.com.elrotor.mobile.common.db.tables.Zhuanti

internal class ZhuantiItemContent(
    private val activity: ZhuantiComposeActivity,
    private val zhuanti: Zhuanti,
    private val onTagClick: (Int) -> Unit,
    private val flag: State<Boolean>
) {
    @Composable
    fun LazyItemScope.renderZhuantiItem() {
        // Reading flag.value here makes this item recompose whenever the flag changes.
        activity.zhuantiHeader(zhuanti, onTagClick, flag.value)
    }
}
