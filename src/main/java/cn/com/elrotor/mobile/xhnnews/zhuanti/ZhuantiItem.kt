/*
 * Renders one entry of a lazy list by casting models[index] to BaseViewModel and handing it,
 * together with the activity, to ZhuantiComposeActivity.renderItem.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** itemsIndexed body → ZhuantiComposeActivity.renderItem(model). */
class ZhuantiItem(
    private val models: List<Any>,
    private val activity: ZhuantiComposeActivity
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = scope.composeItem(index)

    @Composable
    fun LazyItemScope.composeItem(index: Int) {
        // An entry that is not a BaseViewModel makes this cast throw ClassCastException.
        val model = models[index] as BaseViewModel
        ZhuantiComposeActivity.renderItem(activity, model)
    }
}
