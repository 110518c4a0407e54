/*
 * Declares a composable with an empty body, so it emits no UI.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.runtime.Composable

internal object ComposableSingletonsZhuantiActivityCompsableKt1 {
  @Composable
  fun content(){
  }
}
