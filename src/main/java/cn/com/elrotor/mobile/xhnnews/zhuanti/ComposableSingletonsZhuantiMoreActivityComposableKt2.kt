/*
 * Draws a swipe-refresh header for the SwipeRefreshState passed in, choosing which header
 * composable to call from ComposeBaseApplication.isXhn.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader
import cn.com.elrotor.composebase.swiperefreshlayout.header.xhn.XhnLottieRefreshHeader

internal object ComposableSingletonsZhuantiMoreActivityComposableKt2 {
  // Lottie header in the Xhn app, classic header otherwise
  @Composable
  fun content(state: SwipeRefreshState){
      // The flag is checked inside the composable body, so the choice is made again on each
      // composition rather than once.
      if (ComposeBaseApplication.isXhn) {
        XhnLottieRefreshHeader(state)
      } else {
        ClassicRefreshHeader(state)
      }
    }
}
