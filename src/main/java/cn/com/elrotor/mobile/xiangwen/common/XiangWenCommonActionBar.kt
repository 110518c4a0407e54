/*
 * Compose action bar with a fixed height, a back arrow on the left, an optional complaint entry on
 * the right and the title centred across the full width. Colours come from composition locals: in
 * dark mode the bar uses the page background with tinted icon and text, otherwise it is
 * transparent with black text. The back arrow finishes the host activity. The complaint image
 * opens the complaint-type screen with the current intent's complaint_type extra and drops taps
 * that come within 800 ms of the last one that navigated.
 */
package cn.com.elrotor.mobile.xiangwen.common

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.heightDpIntToPx
import cn.com.elrotor.composebase.dimen.toScaledSpUnit
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 通用 ActionBar，包含标题和返回按钮，可选"我要投诉"按钮。
 */
@Composable
fun XiangWenCommonActionBar(title: String, showComplaint: Boolean = true) {
    // The cast needs the composable to sit directly in an Activity context; any other Context here
    // throws ClassCastException.
    val activity = (LocalContext.current) as Activity
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    val actionBarBgColor = if (isDark) colors.pageBackground else Color.Transparent

    // The title is the Box's second child after the Row, so it is drawn on top of the row and
    // stays centred however wide the side buttons are.
    Box(
        modifier = Modifier
            .height(41.widthDpIntToPx())
            .background(actionBarBgColor)
            .padding(horizontal = 13.widthDpIntToPx()),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(41.heightDpIntToPx),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier
                    .size(23.widthDpIntToPx())
                    .clickable {
                        activity.finish()
                    },
                painter = painterResource(id = R.mipmap.icon_back),
                contentDescription = "back_btn",
                contentScale = ContentScale.Inside,
                colorFilter = if (isDark) ColorFilter.tint(colors.textPrimary) else null
            )

            // The weighted spacer pushes the complaint image to the far end of the row.
            Spacer(modifier = Modifier.weight(1f).fillMaxHeight())

            if (showComplaint) {
                // Remembered across recompositions so the debounce holds. It starts at 0, so the
                // first tap always passes.
                var lastClickTime by remember { mutableStateOf(0L) }
                VocAsyncImage(
                    R.mipmap.i_want_complaint,
                    modifier = Modifier
                        .width(77.widthDpIntToPx())
                        .height(22.widthDpIntToPx())
                        .clickable(enabled = true) {
                            // After a tap at 9,500 ms, one at 10,000 gives 9,200 < 9,500 and is
                            // dropped, while one at 10,300 gives exactly 9,500 and goes through.
                            val currentTimeMillis = System.currentTimeMillis()
                            // 800ms 内的重复点击不处理
                            if (currentTimeMillis - 800 >= lastClickTime) {
                                // 跳转至投诉类型选择界面
                                AnkoInternals.internalStartActivity(
                                    activity,
                                    XiangWenComplaintTypeActivity::class.java,
                                    arrayOf("complaint_type" to activity.intent.extras?.getString("complaint_type"))
                                )
                                // Updated only when navigation happens, so dropped taps do not
                                // extend the window.
                                lastClickTime = currentTimeMillis
                            }
                        }
                )
            }
        }
        VocText(
            text = title,
            color = if (isDark) colors.textPrimary else Color.Black,
            fontSize = 14.toScaledSpUnit(),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shorter alias that passes both arguments on unchanged.
 */
@Composable
fun CommonActionBar(title: String, showComplaint: Boolean = true) = XiangWenCommonActionBar(title, showComplaint)
