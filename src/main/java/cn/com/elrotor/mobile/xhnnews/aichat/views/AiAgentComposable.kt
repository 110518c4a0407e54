/*
 * Renders an agent header card: a circular avatar on the left and, beside it, a column with an
 * image picked by the current hour above the agent's description. `timeOfDayIcon` reads the device
 * clock and maps the hour to one of five mipmap resources. Sizes go through `widthDpIntToPx`, and
 * text colors depend on the dark-theme flag.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import cn.com.elrotor.composebase.composables.colorFromHex
import cn.com.elrotor.composebase.composables.vocText
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.beans.Agent
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import java.util.Calendar

/**
 * Draws one agent card. Only `agentAvator` and `agentDesc` are read from the `Agent`; everything
 * else is fixed layout.
 */
@Composable
fun AiAgentComposable(agent: Agent) {


    val isDarkTheme = LocalDarkTheme.current
    val semanticColors = LocalSemanticColors.current
    Row(
        modifier =
            Modifier
            .fillMaxWidth()
            .padding(
                start = 4.widthDpIntToPx(),
                end = 11.widthDpIntToPx(),
                bottom = 15.widthDpIntToPx()
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The avatar is clipped to a 52-unit circle, and `ContentScale.Crop` fills that circle
        // without distorting the image.
        vocAsyncImage(
            model = agent.agentAvator,
            modifier = Modifier
                .size(52.widthDpIntToPx())
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        // `weight(1f)` gives the column the row width left after the avatar and its 12-unit gap,
        // so a long description wraps instead of pushing past the end padding.
        Column(
            modifier = Modifier
                .padding(start = 12.widthDpIntToPx())
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The clock is read only when this composable runs, so the image stays the same until
            // something recomposes it.
            vocAsyncImage(
                model = timeOfDayIcon(),
                modifier = Modifier
                    .width(82.widthDpIntToPx())
                    .height(16.widthDpIntToPx())
            )
            // A null description is shown as empty text. In dark theme the color comes from the
            // semantic palette; in light theme it is a fixed hex value.
            vocText(
                text = agent.agentDesc ?: "",
                fontSize = 10.fontSizeSp,
                color = if (isDarkTheme) {
                    semanticColors.textSecondary
                } else {
                    "#1F2524".colorFromHex()
                },
                lineHeight = 15.fontSizeSp,
                modifier = Modifier.padding(top = 6.widthDpIntToPx()),
            )
        }
    }
}


/**
 * Returns a resource id for the current local hour (0 to 23). Each `until` range includes its
 * lower bound and excludes its upper bound.
 */
fun timeOfDayIcon(): Int {
    val calendar = Calendar.getInstance()
// 获取当前小时
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    return when {
        // For example, 7 gives `ic_ai_time_0`, 8 gives `ic_ai_time_1` and 13 gives `ic_ai_time_2`.
        // Hours 18 through 5, such as 23 or 3, reach the `else` branch.
        hour in 6 until 8 -> R.mipmap.ic_ai_time_0
        hour in 8 until 12 -> R.mipmap.ic_ai_time_1
        hour in 12 until 14 -> R.mipmap.ic_ai_time_2
        hour in 14 until 18 -> R.mipmap.ic_ai_time_3
        else -> R.mipmap.ic_ai_time_4
    }
}
