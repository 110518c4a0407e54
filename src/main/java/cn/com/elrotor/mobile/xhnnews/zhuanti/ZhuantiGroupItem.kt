/*
 * Renders one group of a lazy list: groups[index] is cast to a List and passed, together with the
 * activity, to ZhuantiComposeActivity.renderZhuantiList.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** itemsIndexed group body → ZhuantiComposeActivity.renderZhuantiList(list). */
class ZhuantiGroupItem(
    private val groups: List<Any>,
    private val activity: ZhuantiComposeActivity
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = scope.composeItemGroup(index)

    @Composable
    fun LazyItemScope.composeItemGroup(index: Int) {
        // An entry that is not a List makes this cast throw ClassCastException.
        val list = groups[index] as List<*>
        ZhuantiComposeActivity.renderZhuantiList(activity, list)
    }
}
