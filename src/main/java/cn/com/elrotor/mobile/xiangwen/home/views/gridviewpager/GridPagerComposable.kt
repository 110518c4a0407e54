/*
 * Shows a home-screen grid of shortcut items as horizontally swiped pages of up to five, each
 * shortcut opening a screen picked by its position number. GridPagerComposable splits the view
 * model's item list into pages, renders each page as one row of GridPagerItemComposable, and draws
 * one dot per page tracking the pager's current page. Each item draws its image, its title and a
 * small badge while its click count is above zero. Clicking an item resets that count and starts
 * the matching activity.
 */
package cn.com.elrotor.mobile.xiangwen.home.views.gridviewpager

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.composables.VocTextView
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity
import cn.com.elrotor.mobile.xiangwen.complaint.city.XiangWenCityTypeActivity
import cn.com.elrotor.mobile.xiangwen.complaint.list.XiangWenComplaintListActivity
import cn.com.elrotor.mobile.xiangwen.complaintbrief.ComplaintBriefActivity
import cn.com.elrotor.mobile.xiangwen.consumerprotection.ConsumerProtectionActivity
import cn.com.elrotor.mobile.xiangwen.latestfeedback.LatestFeedbackActivity
import cn.com.elrotor.mobile.xiangwen.message.XiangWenMyMessageActivity
import cn.com.elrotor.mobile.xiangwen.reporteraction.ReporterActionActivity
import kotlin.math.ceil

/**
 * Page count and paging both derive from the item count: 7 items give ceil(7 / 5.0) = 2 pages,
 * with page 0 showing indices 0 to 4 and page 1 showing 5 and 6. A null view model or null list
 * counts as zero items, giving zero pages and no indicator row.
 */
@Composable
fun GridPagerComposable(mGridViewPagerViewModel: GridViewPagerViewModel?) {
    val colorScheme = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    // Five items per page
    val pageCount = ceil((mGridViewPagerViewModel?.items?.size ?: 0).toDouble() / 5).toInt()
    // The pager's page count comes from the lambda, so it stays in step with the count computed
    // above on each composition.
    val pagerState = rememberPagerState(pageCount = { pageCount })

    // Background is the theme surface in dark mode and white otherwise, so the grid blends with
    // its screen in both themes.
    Column(
        modifier = Modifier
            .background(if (isDarkTheme) colorScheme.surface else Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(scaledDp(5)))
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) { page ->
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // SpaceBetween puts the first and last item of a row at its edges, so a short last
                // page, such as two items, spreads them to both sides instead of packing them
                // left.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = scaledDp(13)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each page covers the fixed index window page * 5 up to but not including
                    // page * 5 + 5.
                    for (index in page * 5 until (page * 5) + 5) {
                        // This bound check skips slots past the end of the list on the last page,
                        // so get never goes out of range.
                        if (index < (mGridViewPagerViewModel?.items?.size ?: 0)) {
                            GridPagerItemComposable(mGridViewPagerItemViewModel = mGridViewPagerViewModel?.items?.get(index))
                        }
                    }
                }
            }
        }

        // Page indicators, shown only when there is more than one page
        if (pageCount > 1) {
            Row(
                modifier = Modifier
                    .height(scaledDp(20))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Reading pagerState.currentPage here means the dots recompose and move the
                // highlight as the user swipes.
                for (i in 0 until pageCount) {
                    // Padding comes before background and size, so the 5 dp end gap stays outside
                    // the coloured 8 dp circle.
                    Box(modifier = Modifier
                        .padding(end = scaledDp(5))
                        .background(
                            color = if (pagerState.currentPage == i) {
                                // The dot for the current page uses this fixed colour; all other
                                // dots use the divider colour in dark mode or a translucent black
                                // otherwise.
                                Color(0xFF00ACFF)
                            } else {
                                if (isDarkTheme) colorScheme.divider
                                else Color(0x32000000)
                            }, shape = CircleShape
                        )
                        .size(scaledDp(8)))
                }
            }
        }
    }
}

/**
 * Draws nothing for a null item, so a null entry in the list leaves an empty slot in its row.
 */
@Composable
fun GridPagerItemComposable(mGridViewPagerItemViewModel: GridViewPagerItemViewModel?) {
    val colorScheme = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current

    if (mGridViewPagerItemViewModel != null) {
        // The composition's context must be an Activity, because the cast throws otherwise; it is
        // then used to start the target screens.
        val context = LocalContext.current as Activity
        Column(
            modifier = Modifier.clickable {
                // Resetting the count to zero before navigating hides the badge below on the next
                // recomposition, since that badge is shown only while the count is above zero.
                mGridViewPagerItemViewModel.clickCount.intValue = 0
                // Position values 1 to 8 each open one fixed activity with FLAG_ACTIVITY_NEW_TASK.
                // Any other position only resets the count and opens nothing.
                when (mGridViewPagerItemViewModel.position) {
                    1 -> {
                        context.startActivity(Intent(context, XiangWenComplaintListActivity::class.java).apply {
                            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                    2 -> {
                        context.startActivity(Intent(context, XiangWenCityTypeActivity::class.java)
                            .apply {
                                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                    }
                    3 -> {
                        // 全民消保
                        context.startActivity(Intent(context, ConsumerProtectionActivity::class.java)
                            .apply {
                                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                    }
                    4 -> {
                        // 投诉简报
                        context.startActivity(Intent(context, ComplaintBriefActivity::class.java).apply {
                            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                    5 -> {
                        // 我的消息
                        context.startActivity(Intent(context, XiangWenMyMessageActivity::class.java).apply {
                            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                    6 -> {
                        context.startActivity(Intent(context, ReporterActionActivity::class.java).apply {
                            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                    7 -> {
                        context.startActivity(Intent(context, XiangWenComplaintTypeActivity::class.java).apply {
                            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                    8 -> {
                        // 最新反馈
                        context.startActivity(Intent(context, LatestFeedbackActivity::class.java)
                            .apply {
                                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                    }
                }
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box {
                // The item's subtitle is passed as the image model and shown as a 23 by 23 scaled
                // dp icon.
                VocAsyncImage(
                    model = mGridViewPagerItemViewModel.subtitle,
                    contentDescription = null,
                    modifier = Modifier
                        .height(scaledDp(23))
                        .width(scaledDp(23))
                )

                // Unread badge in the top-end corner of the icon
                if (mGridViewPagerItemViewModel.clickCount.intValue > 0) {
                    // The badge is a 5 dp spacer clipped with 50 percent rounded corners into a
                    // circle and placed at the top-end corner of the icon's box.
                    Spacer(
                        modifier = Modifier
                            .height(scaledDp(5))
                            .width(scaledDp(5))
                            .align(Alignment.TopEnd)
                            .clip(RoundedCornerShape(50))
                            .background(Color(0xFFE12F36))
                    )
                }
            }

            Spacer(modifier = Modifier.height(scaledDp(2)))
            // A null title is shown as an empty string, so the label keeps its place. Its colour
            // follows the theme: the primary text colour in dark mode and a fixed grey otherwise.
            VocTextView(
                text = mGridViewPagerItemViewModel.title ?: "",
                fontSize = scaledSp(10),
                color = if (isDarkTheme) colorScheme.textPrimary else Color(0xFF707D8C)
            )
            Spacer(modifier = Modifier.height(scaledDp(1)))
        }
    }
}
