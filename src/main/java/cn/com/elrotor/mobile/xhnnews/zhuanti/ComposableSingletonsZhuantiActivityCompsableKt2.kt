/*
 * Provides a single composable that draws a Material 3 Divider, red, with modifiers asking it to
 * fill all the width and height its parent allows.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsZhuantiActivityCompsableKt2 {
  @Composable
  fun content(){
    Divider(modifier =  Modifier.fillMaxSize().fillMaxHeight().background(color = Color.Red))
  }
}
