/*
 * Draws the top bar of a reporter page: a back button, the reporter's round avatar, the name and a
 * follow control, all in one row 41 high. The isExpanded flag, fixed at construction, switches
 * between two looks. The themed look uses tinted icons and a bordered text follow button; the
 * plain look uses an untinted back icon and an image follow button. Tapping back finishes the
 * activity. Either follow control hands the view model to the activity's focusReporter, and the
 * follow state is read from viewModel.isFollowed on each composition.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.onClick
import cn.com.elrotor.composebase.dimen.spToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterHomeDetailViewModel

/**
 * Carries the style flag, the activity that is finished or asked to follow, the view model that
 * supplies the avatar, name and follow state, and the theme colors.
 */
internal class ReporterMyBodyActionBar(
    private val isExpanded: Boolean,
    private val activity: ReporterHomePageActivityCompose,
    private val viewModel: ReporterHomeDetailViewModel,
    private val colors: XhnSemanticColors
) {
    @Composable
    fun actionBarContent(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Horizontal padding of 13 on each side insets the whole row. The inner Row repeats the 41
        // height so its children can center vertically within the bar.
        Box(
            modifier = Modifier
                .height(41.widthDpIntToPx)
                .padding(
                    start = 13.widthDpIntToPx,
                    end = 13.widthDpIntToPx
                ),
            contentAlignment = Alignment.TopCenter
        ) {
            Row(
                modifier = Modifier
                    .height(41.widthDpIntToPx)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is tinted with the xhn_my_comment_icon color resource only in the
                // expanded style; otherwise colorFilter is null and the drawable keeps its own
                // colors.
                Image(
                    painter = painterResource(id = R.mipmap.icon_back),
                    contentDescription = "back_btn", modifier = Modifier
                        .height(23.widthDpIntToPx)
                        .width(23.widthDpIntToPx)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            activity.finish()
                        },
                    contentScale = ContentScale.Inside,
                    colorFilter = if (isExpanded) ColorFilter.tint(
                        colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon)
                    ) else null
                )
                // The avatar is cropped into a 21-wide circle and ringed with a 2 dp circular
                // border, in the theme text color when expanded and white otherwise;
                // pc_default_head is passed as the placeholder image.
                VocAsyncImage(
                    model = viewModel.avatarUrl,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(21.widthDpIntToPx)
                        .align(Alignment.CenterVertically)
                        .clip(CircleShape)
                        .align(Alignment.CenterVertically)
                        .border(
                            2.dp,
                            if (isExpanded) colors.textPrimary else Color.White,
                            CircleShape
                        ),
                    placeholderRes = R.mipmap.pc_default_head,
                    crossfade = true
                )
                // The name is kept to one line and ellipsized. It is weighted without filling, so
                // the follow control is measured first and the name only takes the space left.
                VocText(
                    text = viewModel.name,
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(
                            start = 10.widthDpIntToPx,
                            end = 5.widthDpIntToPx,
                        ),
                    color = if (isExpanded) colors.textPrimary else Color(0xFF2D2B2B),
                    textSize = 14.spToPx,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = 17.spToPx,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Both branches occupy the same 44 by 17 box and call focusReporter on tap, so
                // switching style does not change the space left for the name.
                if (isExpanded) {
                    // The label text switches on viewModel.isFollowed.value. wrapContentSize comes
                    // after the fixed size and border, so the text is centered inside the bordered
                    // box.
                    VocText(
                        text = if (viewModel.isFollowed.value) {
                            "已关注"
                        } else {
                            "+关注"
                        },
                        modifier = Modifier
                            .size(
                                44.widthDpIntToPx,
                                17.widthDpIntToPx
                            )
                            .border(
                                0.5.dp,
                                colors.textSecondary,
                                RoundedCornerShape(2.widthDpIntToPx)
                            )
                            .wrapContentSize(Alignment.Center)
                            .onClick {
                                // This row never changes isFollowed itself; the label only updates
                                // when focusReporter or other code changes that value and the bar
                                // recomposes.
                                activity.focusReporter(viewModel)
                            },
                        color = colors.textPrimary,
                        textSize = 10.spToPx,
                    )
                } else {
                    // In the plain style, the follow state is shown by swapping between two
                    // drawable resources instead of text.
                    VocAsyncImage(
                        model = if (!viewModel.isFollowed.value) {
                            R.mipmap.ic_reporter_focus_off
                        } else {
                            R.mipmap.ic_reporter_focus_on
                        },
                        modifier = Modifier
                            .size(
                                44.widthDpIntToPx,
                                17.widthDpIntToPx
                            ).align(Alignment.CenterVertically)
                            .onClick {
                                activity.focusReporter(viewModel)
                            },
                    )
                }
            }
        }
    }
}
