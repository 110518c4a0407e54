/*
 * Draws the related-news card in the question detail list: a fixed-height, shadowed box whose
 * whole area opens the news URL through SchemeUtil when tapped. Inside, a column stacks a label
 * row, holding a tag and an arrow icon, above a row holding the title and a cropped thumbnail.
 * Each field is read from model.newsData at composition. A null newsData gives an empty title, a
 * null image source and a null URL. The highlighted flag switches the background, the title colour
 * and the arrow tint between the theme colours and fixed ones.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.clickable
import cn.com.elrotor.composebase.composables.color
import cn.com.elrotor.composebase.composables.shadow
import cn.com.elrotor.composebase.dimen.toTextUnit
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.common.webview.SchemeUtil
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.QuestionDetailViewModel

internal class ContentNewsItem(
    private val model: QuestionDetailViewModel,
    private val highlighted: Boolean,
    private val colors: XhnSemanticColors,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Padding comes first, so the box measures 93 plus 17 units tall. The height and the
        // modifiers after it act on the inner 93-unit area, which leaves the bottom gap outside
        // it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 17.widthDpIntToPx())
                .height(93.widthDpIntToPx())
                .shadow(
                    color = Color(0x14000000),
                    blurRadius = 6.widthDpIntToPx(),
                    offsetY = 1.widthDpIntToPx(),
                )
                .clickable { SchemeUtil.handleUrl(model.newsData?.url) },
        ) {
            // The column repeats the 93-unit height. Its 6 top and 13 bottom padding come after
            // the background, so the colour fills the whole card while content is centred in the
            // remaining 74 units.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .height(93.widthDpIntToPx())
                    .background(color = if (highlighted) colors.surface else Color.White)
                    .padding(top = 6.widthDpIntToPx(), bottom = 13.widthDpIntToPx()),
                verticalArrangement = Arrangement.Center,
            ) {
                // The label row pads only its end, so the tag starts at the card's left edge while
                // the arrow stays 13 units from the right.
                Row(
                    modifier = Modifier
                        .padding(end = 13.widthDpIntToPx())
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The tag is a fixed 43 by 15 box; wrapContentSize, placed after the clipped
                    // background, centres the text inside it.
                    VocText(
                        text = "相关稿件",
                        modifier = Modifier
                            .width(43.widthDpIntToPx())
                            .height(15.widthDpIntToPx())
                            .clip(RoundedCornerShape(2.widthDpIntToPx()))
                            .background("#FFFD4D23".color())
                            .wrapContentSize(Alignment.Center),
                        color = "#ffffff".color(),
                        fontSize = 9.toTextUnit(),
                    )
                    // The weighted spacer takes all leftover width, which pushes the arrow to the
                    // row's end.
                    Spacer(modifier = Modifier.weight(1f))
                    vocAsyncImage(
                        source = R.mipmap.ic_news_reporter_arrow,
                        modifier = Modifier.size(9.widthDpIntToPx()),
                        colorFilter = if (highlighted) ColorFilter.tint(Color(0xFFADADAD)) else null,
                    )
                }
                Spacer(modifier = Modifier.height(8.widthDpIntToPx()))
                // The title's own 13-unit bottom padding adds space under the text only, so the
                // row is as tall as the larger of title plus 13 and the 51-unit image.
                Row(
                    modifier = Modifier.padding(horizontal = 13.widthDpIntToPx()),
                ) {
                    // Weight 1 lets the title take the width left after the 13-unit spacer and the
                    // 77-unit image; longer titles stop at three lines with an ellipsis.
                    VocText(
                        text = model.newsData?.title ?: "",
                        modifier = Modifier
                            .padding(bottom = 13.widthDpIntToPx())
                            .weight(1f),
                        color = if (highlighted) colors.textPrimary else "#FF131516".color(),
                        fontSize = 14.toTextUnit(),
                        lineHeight = 20.toTextUnit(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                    Spacer(modifier = Modifier.width(13.widthDpIntToPx()))
                    // The fixed 77 by 51 size with Crop keeps the row's layout the same whatever
                    // the loaded image's proportions.
                    vocAsyncImage(
                        source = model.newsData?.imageUrl,
                        modifier = Modifier
                            .width(77.widthDpIntToPx())
                            .height(51.widthDpIntToPx())
                            .clip(RoundedCornerShape(3.widthDpIntToPx())),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}
