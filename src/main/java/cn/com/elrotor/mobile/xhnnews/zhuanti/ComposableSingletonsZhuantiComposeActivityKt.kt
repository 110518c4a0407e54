/*
 * Keeps two composable lambdas as values of a singleton object, so each caller receives the same
 * instance. The first draws a swipe-refresh header for a given SwipeRefreshState, and the second
 * is a vertical spacer for lazy list items.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader
import cn.com.elrotor.composebase.swiperefreshlayout.header.xhn.XhnLottieRefreshHeader

internal object ComposableSingletonsZhuantiComposeActivityKt {
  // Lottie header in the Xhn app, classic header otherwise
  val refreshHeaderLambda: @Composable (SwipeRefreshState) -> Unit = { it ->
      if (ComposeBaseApplication.isXhn) {
        XhnLottieRefreshHeader(it)
      } else {
        ClassicRefreshHeader(it)
      }
    }

  /**
   * The LazyItemScope receiver means this lambda fits only where lazy list item content is
   * expected; its height is whatever widthDpIntToPx(7) returns.
   */
  val spacerLambda: @Composable LazyItemScope.() -> Unit = {
      Spacer(
                  modifier = Modifier
                      .height(widthDpIntToPx(7))
              )
    }
}
