/*
 * Renders one timeline news entry, flags whether it is first or last, and sends clicks to the
 * activity so the read count is updated.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.zhuantitimeline.ZhuantiTimelineNewsItem

class ZhuantiMoreTimelineItem(
  private val viewModels: List<*>,
  private val viewModels2: List<*>,
  private val activity: ZhuantiMoreComposeActivity
) {

  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val viewModel = viewModels[index] as BaseViewModel
    val isFirstItem = index == 0
    // Last is judged against viewModels2, not viewModels; for example, with three entries there,
    // only index 2 counts as last.
    val isLastItem = index == viewModels2.lastIndex
    ZhuantiTimelineNewsItem(viewModel, isFirstItem, isLastItem) {
      activity.onClickNewsDetailUpdateReadCount(viewModel)
    }
  }
}
