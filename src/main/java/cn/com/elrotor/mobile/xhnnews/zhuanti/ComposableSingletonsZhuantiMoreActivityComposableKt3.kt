/*
 * Draws a swipe-refresh header for the caller's SwipeRefreshState, delegating to one of two header
 * composables according to ComposeBaseApplication.isXhn.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader
import cn.com.elrotor.composebase.swiperefreshlayout.header.xhn.XhnLottieRefreshHeader

internal object ComposableSingletonsZhuantiMoreActivityComposableKt3 {
  // Lottie header in the Xhn app, classic header otherwise
  @Composable
  fun content(state: SwipeRefreshState){
      // Whichever branch runs receives the same state object, so the caller's refresh state drives
      // both header styles alike.
      if (ComposeBaseApplication.isXhn) {
        XhnLottieRefreshHeader(state)
      } else {
        ClassicRefreshHeader(state)
      }
    }
}
