/*
 * Draws one row that is centred horizontally, with 12 dp of vertical padding. The caller's
 * modifier is applied first and then widened to the full width, and the single color tints both
 * the spinner and the text, so they always match.
 */
package cn.com.elrotor.composebase.newslist.basenewslist.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.textSizeSp

/** The last row of a list while its next page loads: a small spinner and "加载中...". */
@Composable
fun LoadMoreFooter(modifier: Modifier = Modifier, color: Color = Color(0xFF999999)) {
    Row(
        modifier.fillMaxWidth().padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 16 dp with a 2 dp stroke keeps the spinner close to the height of the 12-size text next
        // to it.
        CircularProgressIndicator(Modifier.size(16.dp), color = color, strokeWidth = 2.dp)
        // An 8 dp gap separates the spinner from the text.
        Spacer(Modifier.width(8.dp))
        VocText("加载中...", color = color, fontSize = textSizeSp(12))
    }
}
