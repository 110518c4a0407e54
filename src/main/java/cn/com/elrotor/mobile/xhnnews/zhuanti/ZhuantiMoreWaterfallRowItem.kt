/*
 * Takes the element at an index as a list of view models and has the activity draw it as a
 * waterfall row.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.common.customview.BaseViewModel

class ZhuantiMoreWaterfallRowItem(
  private val list: List<*>,
  private val activity: ZhuantiMoreComposeActivity
) {

  @Composable
  operator fun invoke(scope: LazyItemScope, itemIndex: Int) {
    val gridList = list[itemIndex] as List<BaseViewModel>
    activity.renderWaterfallNewsRow(gridList)
  }
}
