/*
 * Draws the "ask the reporter" card on a news detail screen from a NewsDetailReporterViewModel. A
 * gradient header column holds a title row with a "more" link, followed by the reporter's avatar
 * beside their name and title. When reporterType is 1, a reply badge with the department is added
 * below. Tapping the header calls the reporter service's followReporter with the model's id, while
 * the "more" text starts QuestionListActivity with the model's tid. Every color switches on
 * LocalDarkTheme, using semantic colors or dark literals in dark mode and fixed hex colors
 * otherwise.
 */
package cn.com.elrotor.mobile.xhnnews.detail.reporter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.hexToColor
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.dpIntToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.question.QuestionListActivity
import coil.compose.AsyncImage
import org.jetbrains.anko.internals.AnkoInternals

@Composable
fun newsReporterCard(model: NewsDetailReporterViewModel?) {
    // With a null model the composable returns before reading any composition local and emits no
    // UI at all.
    if (model == null) return
    val context = LocalContext.current
    val semanticColors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    // Both gradient stops are chosen per theme, but dark mode uses fixed Color literals rather
    // than entries from semanticColors.
    val headGradientColor1 = if(isDark){Color(0xFF2A2118)}else{hexToColor("#FFFFFAF4")}
    val headGradientColor2 = if(isDark){Color(0xFF241B14)}else{hexToColor("#FFFDF0E0")}
    // The vertical gradient runs from the first stop at the top of the header to the second at its
    // bottom.
    val gradientBrush = Brush.verticalGradient(listOf(headGradientColor1,headGradientColor2))

    // Background comes before padding, so the gradient fills the whole 143-high box including the
    // 13 inset. The click handler on this modifier follows the reporter by model.id.
    val headModifier = Modifier
        .fillMaxWidth()
        .height(widthDpIntToPx(143))
        .background(brush = gradientBrush)
        .padding(widthDpIntToPx(13))
        .vocClickable { SPIInstance.reporterService.followReporter(model.id) }
    // Children stack from the top-left of the header: the title row, a 13 gap, then the reporter
    // row.
    Column(
        modifier = headModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The title row holds a red dot, the label, a flexible gap, and then the "more" link with
        // its arrow.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = R.mipmap.id_red_circle,
                contentDescription = null,
                modifier = Modifier
                    .size(widthDpIntToPx(7)),
            )
            Spacer(modifier = Modifier.width(widthDpIntToPx(4)))
            VocText(
                text = "问记者",
                color = if(isDark)semanticColors.textPrimary else Color.Black,
                fontSize = dpIntToSp(14),
                fontWeight = FontWeight.ExtraBold,
                lineHeight = dpIntToSp(19),
            )
            // weight(1f) takes all leftover width in the Row, which pushes the "more" text and its
            // arrow to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            VocText(text = "更多",
                modifier = Modifier.vocClickable {
                    // Only the "more" text carries this handler; the arrow image beside it has
                    // none. Anko builds the Intent from the pairs, so the activity receives the
                    // model's tid under the extra key "tid".
                    AnkoInternals.internalStartActivity(
                        context,
                        QuestionListActivity::class.java,
                        arrayOf(Pair("tid", model.tid)),
                    )
                },
                color = if(isDark)semanticColors.textSecondary else hexToColor("#FF545454"),
                fontSize = dpIntToSp(12),
                lineHeight = dpIntToSp(15),
                )
            // The arrow is decorative, with a null contentDescription, and sits directly after the
            // text with no spacer.
            AsyncImage(
                model = R.mipmap.ic_news_reporter_arrow,
                contentDescription = null,
                modifier = Modifier
                    .size(widthDpIntToPx(8)),
            )
        }
        Spacer(modifier = Modifier.height(widthDpIntToPx(13)))
        // No verticalAlignment is set, so the avatar and the text column are top-aligned by the
        // Row default.
        Row {
            // The avatar is sized before clipping, so the circle is 26 across, and Crop fills it
            // without letterboxing.
            vocAsyncImage(
                model.avatar,
                modifier = Modifier
                    .size(widthDpIntToPx(26))
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
                Spacer(modifier = Modifier.width(widthDpIntToPx(9)))
                Column(
                    modifier = Modifier
                ) {
                    VocText(text = model.username,
                        color = if(isDark)semanticColors.textSecondary else hexToColor("#FF5C5E61"),
                        fontSize = dpIntToSp(11),
                        lineHeight = dpIntToSp(14),
                         )
                    Spacer(modifier = Modifier.height(widthDpIntToPx(6)))
                    // The title is capped at two lines and ellipsized, while the username above it
                    // has no line limit set here.
                    VocText(text = model.title,maxLines = 2,overflow = TextOverflow.Ellipsis,
                        color = if(isDark)semanticColors.textPrimary else hexToColor("#FF131516"),
                        fontSize = dpIntToSp(14),
                        lineHeight = dpIntToSp(19),
                    )
                    // This 7 gap is laid out even when reporterType is not 1 and the badge is
                    // skipped.
                    Spacer(modifier = Modifier.height(widthDpIntToPx(7)))
                  // Type 1: a reporter has replied to the question, show the reply badge
                  if(model.reporterType == 1) {
                      // The background and the 0.5dp border share the same 2-radius shape, so the
                      // border follows the filled corners. The border color is the same in both
                      // themes.
                      Row(modifier = Modifier
                          .width(widthDpIntToPx(259))
                          .height(widthDpIntToPx(26))
                          .background(
                              if(isDark)semanticColors.background else hexToColor("#FFFFFFFF"),
                              RoundedCornerShape(widthDpIntToPx(2))
                          )
                          .border(0.5.dp, hexToColor("#FFEECDA9"), RoundedCornerShape(widthDpIntToPx(2))),
                          verticalAlignment = Alignment.CenterVertically
                      ) {
                          // The gradient fills a fixed 27x14 box, and wrapContentSize(Center) then
                          // centers the text inside it. Without that modifier, the text would sit
                          // at the box's top-start.
                          VocText(
                              text = "记者",
                              modifier = Modifier
                                  .width(widthDpIntToPx(27))
                                  .height(widthDpIntToPx(14))
                                  .background(
                                      Brush.horizontalGradient(listOf(hexToColor("#FFD6A470"), hexToColor("#FFDFB180"))),
                                      RoundedCornerShape(widthDpIntToPx(2))
                                  )
                                  .wrapContentSize(Alignment.Center),
                              color = hexToColor("#FFFFFFFF"),
                              fontSize = dpIntToSp(9),
                              lineHeight = dpIntToSp(14),
                              )
                          Spacer(modifier = Modifier.width(widthDpIntToPx(3)))
                          // The department sits between the tag and the reply text, with no
                          // maxLines set in this call.
                          VocText(text =  model.department,
                              color = if(isDark)semanticColors.textPrimary else hexToColor("#FF131516"),
                              fontSize = dpIntToSp(11),
                              lineHeight = dpIntToSp(13),
                              )
                          Spacer(modifier = Modifier.width(widthDpIntToPx(2)))
                          // This text uses its own dark-mode literal color instead of a semantic
                          // color.
                          VocText(text =  "回复了该提问",
                              color = if(isDark)Color(0xFFE4A15A) else hexToColor("#FF993700"),
                              fontSize = dpIntToSp(11),
                              lineHeight = dpIntToSp(13),
                              )
                      }
                  }
                }
        }
    }
}
