/*
 * Renders the list entry at an index as a default news item through the activity.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.common.customview.BaseViewModel

class ZhuantiMoreNewsItem(
  private val list: List<*>,
  private val activity: ZhuantiMoreComposeActivity
) {

  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // An element that is not a BaseViewModel throws ClassCastException here.
    val viewModel = list[index] as BaseViewModel
    activity.renderDefaultNewsItem(viewModel)
  }
}
