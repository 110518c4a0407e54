/*
 * Builds the text and badge pieces of a news list item in Compose: a title, a bottom info bar, a
 * second title variant and a looping audio-playing animation. Both title composables read
 * FontSizeUtil.fontSizeOffset as LiveData, divide it by fontSizeUnit() and add the truncated step
 * count to their base font size and line height, so they resize when the user changes the setting.
 * The bottom bar reads many optional fields from CommonBottomViewModel and shows a badge for each
 * one present, or nothing at all if none applies. Its audio button asks
 * SPIInstance.audioPlayerService whether the router's news id is playing, then shows either
 * PlayLottieComposable or a static icon.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.fontSizeUnit
import cn.com.elrotor.composebase.dimen.t
import cn.com.elrotor.composebase.dimen.x
import cn.com.elrotor.composebase.theme.LocalIsDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.customview.BaseRouter
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.customview.CommonBottomViewModel
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImageComposable
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.audio.NewsListAudioPlayUtil
import kotlinx.coroutines.launch

/**
 * Title text that follows the user's font size setting and greys out once the news has been read.
 * Exactly one of [rowScope], [columnScope] or [boxScope] decides how the title is laid out.
 */
@Composable
fun NewsCommonTitleComposable(
    viewModel: BaseViewModel,
    fontSize: Int = 14,
    maxLines: Int = 3,
    lineHeight: Int = -1,
    newsTitleColor: Color? = null,
    modifier: Modifier = Modifier,
    rowScope: RowScope? = null,
    columnScope: ColumnScope? = null,
    boxScope: BoxScope? = null,
    fontWeight: FontWeight? = FontWeight.Medium,
    minLines: Int = 1,
    showReadState: Boolean = true
) {
    // Theme values are read once per composition; the title color passed in by the caller replaces
    // only the normal color, never the read tint.
    val colors = LocalSemanticColors.current
    val isDarkTheme = LocalIsDarkTheme.current
    val normalTitleColor = newsTitleColor ?: colors.primaryText
    // The read tint follows the theme: secondary text color in dark mode, plain gray otherwise.
    val readTintColor = if (isDarkTheme) colors.secondaryText else Color.Gray

    // extra size steps chosen by the user in the font size settings
    val fontOffsetSize = (FontSizeUtil.fontSizeOffset.observeAsState().value!! / fontSizeUnit()).toInt()

    // The first non-null scope wins, checked in the order row, column, box; with no scope, or with
    // a null composeTitle, nothing is drawn.
    when {
        rowScope != null -> {
            val composeTitle = viewModel.composeTitle
            if (composeTitle != null) {
                // weight() exists only inside RowScope, so the modifier is built with the caller's
                // row scope to let the title take the width left over by its siblings.
                val composedModifier = with(rowScope) {
                    modifier.wrapContentHeight().weight(1f)
                }
                // The title greys only when all three hold: it was read, it is not in history, and
                // showReadState is on. For example, isRead true, isHistory false and showReadState
                // true gives the read tint, while the same item with isHistory true keeps the
                // normal color.
                val composeTitleColor =
                    if (!viewModel.isRead.value || viewModel.isHistory || !showReadState) normalTitleColor else readTintColor
                // With no explicit lineHeight, the height is base size plus 7 plus the offset
                // steps. For example, fontSize 14 with 2 steps gives text 16 and line height 23. A
                // positive lineHeight is used as given and does not grow with the offset.
                VocText(
                    composeTitle,
                    modifier = composedModifier,
                    color = composeTitleColor,
                    fontSize = t(fontSize + fontOffsetSize),
                    fontWeight = fontWeight,
                    lineHeight = if (lineHeight > 0) t(lineHeight) else t(fontSize + 7 + fontOffsetSize),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    minLines = minLines,
                    inlineContent = viewModel.composeTagInlineTextContent ?: emptyMap()
                )
            }
        }
        // Column layout fills the available width and sets start alignment explicitly.
        columnScope != null -> {
            val composeTitle = viewModel.composeTitle
            if (composeTitle != null) {
                val composedModifier = modifier.wrapContentHeight().fillMaxWidth()
                val composeTitleColor =
                    if (!viewModel.isRead.value || viewModel.isHistory || !showReadState) normalTitleColor else readTintColor
                VocText(
                    composeTitle,
                    modifier = composedModifier,
                    color = composeTitleColor,
                    fontSize = t(fontSize + fontOffsetSize),
                    fontWeight = fontWeight,
                    textAlign = TextAlign.Start,
                    lineHeight = if (lineHeight > 0) t(lineHeight) else t(fontSize + 7 + fontOffsetSize),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    minLines = minLines,
                    inlineContent = viewModel.composeTagInlineTextContent ?: emptyMap()
                )
            }
        }
        // Box layout matches the column case except that no textAlign is passed.
        boxScope != null -> {
            val composeTitle = viewModel.composeTitle
            if (composeTitle != null) {
                val composedModifier = modifier.wrapContentHeight().fillMaxWidth()
                val composeTitleColor =
                    if (!viewModel.isRead.value || viewModel.isHistory || !showReadState) normalTitleColor else readTintColor
                VocText(
                    composeTitle,
                    modifier = composedModifier,
                    color = composeTitleColor,
                    fontSize = t(fontSize + fontOffsetSize),
                    fontWeight = fontWeight,
                    lineHeight = if (lineHeight > 0) t(lineHeight) else t(fontSize + 7 + fontOffsetSize),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    minLines = minLines,
                    inlineContent = viewModel.composeTagInlineTextContent ?: emptyMap()
                )
            }
        }
        else -> {
        }
    }
}

/**
 * Draws one row of optional metadata under a news item, with the audio and not-interested buttons
 * pushed to the right end. originalBaseViewModel is only invoked when the not-interested button is
 * shown.
 */
@Composable
fun NewsCommonBottomComposable(
    viewModel: CommonBottomViewModel,
    contentPadding: PaddingValues = PaddingValues(horizontal = x(13)),
    router: BaseRouter? = null,
    isRelated: Boolean = false,
    modifier: Modifier = Modifier,
    originalBaseViewModel: () -> BaseViewModel
) {
    val colors = LocalSemanticColors.current
    val isDarkTheme = LocalIsDarkTheme.current
    // Color for the channel name: secondary text in dark mode and a fixed color otherwise.
    val yellow = if (isDarkTheme) colors.secondaryText else Color(0xFF515559)
    val tegTextColor = if (isDarkTheme) colors.secondaryText else Color(0xFFB7B7B7)

    // The preset referrer text wins. Only when it is empty does the formatted time from seconds
    // take its place, and that result can still be empty, which hides the field.
    var referrer = viewModel.referrer
    if (TextUtils.isEmpty(referrer)) {
        // no preset text, show the formatted time instead
        referrer = DateUtil.formatTime(viewModel.seconds)
    }

    // The channel tag needs the view model's permission and at least one of an icon URL or a
    // channel name; either part alone is enough to show it.
    val versionTag = viewModel.isShowVersionTag() &&
            (!TextUtils.isEmpty(viewModel.versionTag) || !TextUtils.isEmpty(viewModel.versionChlName))
    // the city is only shown when there is no channel name
    val city = viewModel.versionChlName.isNullOrBlank() && !viewModel.currentCity.isNullOrBlank()
    // The comment count is hidden when replynum is empty or equals "0".
    val readCount = !TextUtils.isEmpty(viewModel.replynum) && !"0".equals(viewModel.replynum, ignoreCase = true)
    // The audio button needs the global player switch, a router to supply the news and class ids,
    // and the related-news context.
    val audio = ComposeBaseApplication.usePlayer && router != null && isRelated

    // nothing to show: the bottom bar takes no space at all
    if (viewModel.subscriptLevel == 1
        || viewModel.currentPosition > 0
        || versionTag
        || !viewModel.updateTag.isNullOrBlank()
        || city
        || !TextUtils.isEmpty(referrer)
        || viewModel.shortLive
        || readCount
        || !viewModel.hotLabs.isNullOrEmpty()
        || viewModel.clean
        || audio
        || viewModel.isShowNotInterest
    ) {
        // The scope is bound to this composition, so a play request still running is cancelled
        // when the bar leaves the screen.
        val coroutineScope = rememberCoroutineScope()
        Row(
            modifier = modifier.padding(contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Subscript level 1 is the only level that shows the hot badge.
            if (viewModel.subscriptLevel == 1) {
                Row(
                    modifier = Modifier.padding(end = x(6)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    VocAsyncImageComposable(R.mipmap.icon_related_hot, "热门标签", Modifier.size(x(8), x(10)))
                    VocText(
                        "热门",
                        modifier = Modifier.padding(start = x(2)),
                        color = "#FF382C".toColor(),
                        fontSize = t(9),
                        lineHeight = t(12)
                    )
                }
            }
            // The position badge has a fixed width of 25 units with centered text, so longer
            // position texts are limited to that box.
            if (viewModel.currentPosition > 0) {
                VocText(
                    viewModel.positionText(),
                    modifier = Modifier
                        .padding(end = x(6))
                        .width(x(25))
                        .padding(vertical = x(1))
                        .clip(RoundedCornerShape(x(1)))
                        .background("#FCF1E6".toColor()),
                    color = "#BB6E4E".toColor(),
                    fontSize = t(9),
                    textAlign = TextAlign.Center,
                    lineHeight = t(12)
                )
            }
            // The whole channel tag, icon and name together, is one click target that calls
            // onVersionTagClick.
            if (versionTag) {
                Row(
                    modifier = Modifier
                        .padding(end = x(6))
                        .clickable(onClick = { viewModel.onVersionTagClick() }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The versionTag string is used as an image model. RoundedCornerShape(100)
                    // rounds by 100 percent, so the icon is clipped to a circle.
                    if (!TextUtils.isEmpty(viewModel.versionTag)) {
                        AsyncImage(
                            model = viewModel.versionTag,
                            contentDescription = null,
                            modifier = Modifier
                                .size(x(13))
                                .clip(RoundedCornerShape(100)),
                            contentScale = ContentScale.Fit
                        )
                        Spacer(modifier = Modifier.width(x(3)))
                    }
                    // The emptiness check just above is what lets the non-null assertion on the
                    // channel name hold. The arrow image is drawn only together with the name.
                    if (!TextUtils.isEmpty(viewModel.versionChlName)) {
                        VocText(
                            viewModel.versionChlName!!,
                            color = yellow,
                            fontSize = t(9),
                            textAlign = TextAlign.Start,
                            lineHeight = t(12)
                        )
                        AsyncImage(
                            model = R.mipmap.ic_xs_channel_arrow,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = x(2))
                                .width(x(4))
                                .height(x(7))
                        )
                    }
                }
            }
            // The box takes its size from the text plus padding. The background image then
            // stretches over that size via matchParentSize and FillBounds.
            if (!viewModel.updateTag.isNullOrBlank()) {
                Box(
                    modifier = Modifier
                        .padding(end = x(6))
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .padding(start = x(5), top = x(2), end = x(2), bottom = x(3))
                ) {
                    AsyncImage(
                        model = R.drawable.ad_background,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.FillBounds
                    )
                    VocText(
                        viewModel.updateTag!!,
                        modifier = Modifier.padding(x(1)),
                        color = Color(0xFFB7B7B7),
                        fontSize = t(8)
                    )
                }
            }
            // The city shows only when there is no channel name and can wrap to two lines.
            if (city) {
                VocText(
                    viewModel.currentCity ?: "",
                    modifier = Modifier
                        .padding(end = x(6))
                        .align(Alignment.CenterVertically),
                    color = tegTextColor,
                    fontSize = t(9),
                    lineHeight = t(12),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // This is either the referrer or the fallback time, always on one line.
            if (!TextUtils.isEmpty(referrer)) {
                VocText(
                    referrer!!,
                    modifier = Modifier
                        .padding(end = x(6))
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically),
                    color = tegTextColor,
                    fontSize = t(9),
                    lineHeight = t(12),
                    maxLines = 1
                )
            }
            // Short-live items show an icon followed by the current clickCount value.
            if (viewModel.shortLive) {
                Image(
                    painter = painterResource(id = R.mipmap.icon_item_read),
                    contentDescription = null,
                    modifier = Modifier
                        .size(x(6))
                        .align(Alignment.CenterVertically)
                )
                VocText(
                    viewModel.clickCount.value,
                    modifier = Modifier
                        .padding(start = x(2), end = x(6))
                        .align(Alignment.CenterVertically),
                    color = tegTextColor,
                    fontSize = t(9),
                    lineHeight = t(12)
                )
            }
            // The count gets a suffix character appended, so replynum "12" is shown as "12" plus
            // that suffix.
            if (readCount) {
                VocText(
                    "${viewModel.replynum}评",
                    modifier = Modifier
                        .padding(end = x(6))
                        .align(Alignment.CenterVertically),
                    color = tegTextColor,
                    fontSize = t(9),
                    lineHeight = t(12),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // hotLabs text is shown as a white label on a red rounded background.
            if (!viewModel.hotLabs.isNullOrEmpty()) {
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(x(1)))
                        .background("#e70012".toColor())
                        .align(Alignment.CenterVertically)
                ) {
                    VocText(
                        viewModel.hotLabs!!,
                        modifier = Modifier.padding(horizontal = x(2)),
                        color = Color.White,
                        fontSize = t(9),
                        lineHeight = t(12)
                    )
                }
            }
            // The background image is sized to the label by matchParentSize and cropped to fit.
            // The label text comes from a string resource.
            if (viewModel.clean) {
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically)
                ) {
                    AsyncImage(
                        model = R.drawable.editor_switch,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop
                    )
                    VocText(
                        stringResource(id = R.string.witness_string),
                        modifier = Modifier.padding(horizontal = x(10), vertical = x(2)),
                        color = Color.White,
                        fontSize = t(9),
                        lineHeight = t(12)
                    )
                }
            }
            // This weighted spacer takes all leftover width, so everything after it sits at the
            // right edge no matter how many badges come before it.
            Spacer(modifier = Modifier.weight(1f))
            if (audio) {
                Box(
                    modifier = Modifier.noRippleClickable {
                        // start playback only when this news is not already playing
                        if (!SPIInstance.audioPlayerService.isPlaying(newsId = router.newsId)) {
                            // Playback starts in the remembered scope because
                            // NewsListAudioPlayUtil.play is called from a coroutine; the ids come
                            // from the router checked non-null in the audio flag.
                            coroutineScope.launch {
                                NewsListAudioPlayUtil.play(router.newsId, router.classId)
                            }
                        }
                    },
                    contentAlignment = Alignment.Center
                ) {
                    // While this news id is playing, the animated indicator replaces the static
                    // audio icon; a null service counts as not playing.
                    if (SPIInstance.audioPlayerService?.isPlaying(newsId = router.newsId) == true) {
                        PlayLottieComposable(modifier = Modifier.size(x(10)))
                    } else {
                        AsyncImage(
                            model = R.mipmap.ic_news_list_audio,
                            contentDescription = "",
                            modifier = Modifier.size(x(8), x(10))
                        )
                    }
                }
            }
            // The not-interested button gets both the bottom view model and the item's base view
            // model, which is resolved here through the lambda.
            if (viewModel.isShowNotInterest) {
                NewsNotInterestComposable(
                    Modifier
                        .padding(start = x(7))
                        .align(Alignment.CenterVertically)
                        .size(x(19))
                        .padding(x(4)),
                    viewModel,
                    originalBaseViewModel()
                )
            }
        }
    }
}

/**
 * Draws a title with no read-state tint. The box is sized to the text's maximum intrinsic width,
 * so it is only as wide as the text needs, and the text sits at its bottom start.
 */
@Composable
fun NewUnderLineTitleComposable(
    text: String,
    newsfontsize: Int = 14,
    newsMaxlines: Int = 3,
    fontWeight: FontWeight? = FontWeight.Medium,
    minLines: Int = 1,
    titleColor: Color? = null
) {
    val colors = LocalSemanticColors.current
    val isDarkTheme = LocalIsDarkTheme.current
    // A caller color wins; otherwise the theme's primary text is used in dark mode and a fixed
    // color in light mode.
    val normalTitleColor = titleColor ?: if (isDarkTheme) colors.primaryText else Color(0xFF222222)
    // The assertion requires fontSizeOffset to already hold a value, because observeAsState starts
    // from the LiveData's current value and would yield null if there is none.
    val diff = FontSizeUtil.fontSizeOffset.observeAsState().value!!
    // The offset is divided into whole size steps and truncated by toInt, so a partial step adds
    // nothing.
    val fontOffsetSize = (diff / fontSizeUnit()).toInt()
    Box(
        modifier = Modifier.width(IntrinsicSize.Max),
        contentAlignment = Alignment.BottomStart
    ) {
        // Unlike NewsCommonTitleComposable, the line height here is always base plus 7 plus the
        // offset, with no override.
        VocText(
            text,
            modifier = Modifier,
            color = normalTitleColor,
            fontSize = t(newsfontsize + fontOffsetSize),
            fontWeight = fontWeight,
            lineHeight = t(newsfontsize + 7 + fontOffsetSize),
            overflow = TextOverflow.Ellipsis,
            maxLines = newsMaxlines,
            minLines = minLines
        )
    }
}

/**
 * Shows the looping playing indicator; gold switches to the alternate animation asset.
 */
@Composable
fun PlayLottieComposable(modifier: Modifier, gold: Boolean = false) {
    // The composition loads from the named asset and stays null until loaded, and nothing is drawn
    // during that time.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset(
            if (gold) "news_list_audio_play_gold.json"
            else "news_list_audio_play.json"
        )
    )
    // loops (practically) forever while shown
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        restartOnPlay = true,
        iterations = Int.MAX_VALUE
    )

    // Progress is passed as a lambda, so each frame is read while drawing rather than triggering
    // recomposition.
    LottieAnimation(composition, { progress }, modifier)
}
