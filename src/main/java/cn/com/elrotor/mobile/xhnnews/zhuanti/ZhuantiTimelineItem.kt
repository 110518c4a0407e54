/*
 * Renders one timeline entry of a lazy list: casts models[index] to BaseViewModel, flags index 0
 * as first, hides the tag line only on the last index of items when isTagVisible returns false,
 * and passes ZhuantiTimelineNewsItem a retry action built from the activity and model.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag

import com.evnedor.wxhn.newslist.home.views.zhuantitimeline.ZhuantiTimelineNewsItem

/** itemsIndexed body → ZhuantiTimelineNewsItem for each timeline model. */
class ZhuantiTimelineItem(
    private val models: List<Any>,
    private val items: List<Any>,
    private val activity: ZhuantiComposeActivity,
    private val tag: Zhuanti_tag?,
    private val showTag: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = scope.composeTimelineItem(index)

    @Composable
    fun LazyItemScope.composeTimelineItem(index: Int) {
        val model = models[index] as BaseViewModel
        val isFirst = index == 0
        // Because && short-circuits, tag is only dereferenced on the last index, and a null tag
        // there throws NullPointerException; with three items, only index 2 can hide its tag.
        val hideTag =
            index == items.lastIndex && !ZhuantiComposeActivity.isTagVisible(activity, tag!!, showTag)
        // The action is kept across recompositions until the activity or the model instance changes
        val composer = currentComposer
        val invalid = composer.changedInstance(activity) or composer.changedInstance(model)
        var it = composer.rememberedValue()
        // Composer.Empty means nothing is stored yet, so the first composition always builds a new
        // RetryLoadAction.
        if (invalid || it === Composer.Empty) {
            it = RetryLoadAction(activity, model)
            composer.updateRememberedValue(it)
        }
        @Suppress("UNCHECKED_CAST")
        val onRetry = it as () -> Unit
        ZhuantiTimelineNewsItem(
            viewModel = model,
            isFirst = isFirst,
            hideTagLine = hideTag,
            onRetry = onRetry
        )
    }
}
