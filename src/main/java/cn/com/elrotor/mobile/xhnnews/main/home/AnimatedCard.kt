/*
 * Draws a full-width card, 200dp tall, in the theme's primary container colour, with CardContent
 * as its body. The AnimatedVisibilityScope receiver means it can only be called inside
 * AnimatedVisibility content.
 */
package cn.com.elrotor.mobile.xhnnews.main.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.AnimatedCard() {
    val modifier = Modifier
        .fillMaxWidth()
        .height(200.dp)
    // 设置卡片的颜色
    val colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    // Typed as a ColumnScope lambda because Card lays out its content in a column, which
    // CardContent needs as its receiver.
    val content: @Composable ColumnScope.() -> Unit = {
        CardContent()
    }



    // 显示卡片
    Card(modifier = modifier, colors = colors, content = content)
}
