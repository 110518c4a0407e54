/*
 * Centres one fixed line of text in a Box. The ColumnScope receiver limits it to column content
 * such as AnimatedCard's body.
 */
package cn.com.elrotor.mobile.xhnnews.main.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ColumnScope.CardContent() {
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        Text(text = "我是一个从底部出现的卡片！")
    }
}
