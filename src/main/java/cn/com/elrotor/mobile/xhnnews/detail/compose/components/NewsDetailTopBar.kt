/*
 * Draws the top bar of a news detail page: a back button, a middle slot that fades in the author
 * media's avatar, name and follow button, and, once a detail record exists, a read-aloud toggle
 * and a more button. NewsDetailTopBar parses the media JSON stored on the News_detail record and
 * passes the parsed Media to TopBarMediaInfo only while the caller sets showTopBarMedia. Back,
 * read-aloud, more and follow clicks go up through callbacks, while tapping the avatar or name
 * opens the media home page through IXinHuNanHaoService. LocalDarkTheme picks light or dark icons
 * and Lottie assets throughout.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.components

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.widthDpDoubleToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToSp
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.api.zimeitihao.Media
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import cn.com.elrotor.mobile.xhnnews.R
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * ttsPlaying only swaps the read-aloud icon for a looping animation, and the tap itself goes to
 * onTtsClick. mediaIsSubscribe picks the follow button image, and onRetryMediaSubscription is what
 * that button calls.
 */
@Composable
fun NewsDetailTopBar(
    newsDetail: News_detail?,
    ttsPlaying: Boolean,
    onBack: () -> Unit,
    onTtsClick: () -> Unit,
    onMoreClick: () -> Unit,
    showTopBarMedia: Boolean = false,
    mediaIsSubscribe: Boolean = false,
    onRetryMediaSubscription: () -> Unit = { },
    modifier: Modifier = Modifier
) {
    val semanticColors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    // Parsed only when is_media is 1 and the media string is non-empty, otherwise null. For
    // example, is_media 0 with a filled media string still gives null, which keeps the middle slot
    // hidden. Keyed on both fields, so the JSON is parsed again only when one of them changes, not
    // on every recomposition.
    val media = remember(newsDetail?.media, newsDetail?.is_media) {
        newsDetail?.takeIf { it.is_media == 1 && !TextUtils.isEmpty(it.media) }
            ?.media
            ?.let { MoshiUtils.fromJson(it, Media::class.java) }
    }

    // The background comes before windowInsetsPadding, so the page colour also fills the area
    // behind the status bar while the content starts below it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(semanticColors.pageBackground)
            .windowInsetsPadding(WindowInsets.statusBars)
    ) {
        // The row has a fixed height. The middle Box takes weight 1f, so the side buttons keep
        // their set widths and the media info gets whatever width is left.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.widthDpIntToPx()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 首行左边返回按钮
            Box(
                modifier = Modifier
                    .width(38.widthDpIntToPx())
                    .clickable(
                        role = Role.Button,
                        onClick = onBack
                    )
                    .padding(11.widthDpIntToPx()),
                contentAlignment = Alignment.Center
            ) {
                // In this Box, clickable comes before padding, so the padded area around the back
                // icon also takes taps for onBack.
                AsyncImage(
                    model = if (isDarkTheme) R.mipmap.ic_news_detail_back_dark else R.mipmap.ic_news_detail_back,
                    contentDescription = "返回",
                    modifier = Modifier.aspectRatio(0.5555556f)
                )
            }
            // 首行中间区域
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // The fully qualified name selects the top-level AnimatedVisibility. Unqualified,
                // the outer Row's RowScope extension would be chosen, and the layout scope marker
                // rejects that inside this Box. The slot needs both showTopBarMedia and a parsed
                // media to fade in.
                androidx.compose.animation.AnimatedVisibility(
                    visible = showTopBarMedia && media != null,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // The visible flag does not narrow media's type, and the content keeps
                    // composing while it fades out, so media is checked again before it is used.
                    if (media != null) {
                        TopBarMediaInfo(
                            media = media,
                            isSubscribed = mediaIsSubscribe,
                            onSubscribe = onRetryMediaSubscription
                        )
                    }
                }
            }
            // 首行右边功能按钮组
            newsDetail?.apply {
                // This sits inside newsDetail?.apply, so both right-hand buttons and their spacers
                // appear only once the detail record is non-null.
                Box(
                    modifier = Modifier
                        .width(28.widthDpIntToPx())
                        .clickable(
                            role = Role.Button,
                            onClick = onTtsClick
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    if (ttsPlaying) {
                        val lottieAsset = if (isDarkTheme) "tts_white.json" else "tts.json"
                        // The asset follows the theme, and the animation loops forever for as long
                        // as ttsPlaying stays true. When it turns false this branch leaves
                        // composition and the animation stops with it.
                        val composition by rememberLottieComposition(LottieCompositionSpec.Asset(lottieAsset))
                        val progress by animateLottieCompositionAsState(
                            composition = composition,
                            iterations = LottieConstants.IterateForever
                        )
                        LottieAnimation(
                            composition = composition,
                            progress = { progress },
                            modifier = Modifier
                                .width(28.widthDpIntToPx())
                                .padding(6.5.widthDpDoubleToPx())
                        )
                    } else {
                        // While nothing is playing, a static icon in the theme's colour is shown
                        // instead.
                        AsyncImage(
                            model = if (isDarkTheme) R.mipmap.ic_news_detail_tts_dark else R.mipmap.ic_news_detail_tts,
                            contentDescription = "语音朗读",
                            modifier = Modifier.width(27.widthDpIntToPx())
                        )
                    }
                }
                Spacer(Modifier.width(9.widthDpIntToPx()))
                Box(
                    modifier = Modifier
                        .width(21.widthDpIntToPx())
                        .clickable(
                            role = Role.Button,
                            onClick = onMoreClick
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Opens nothing itself; the tap goes to onMoreClick.
                    AsyncImage(
                        model = if (isDarkTheme) R.mipmap.ic_news_detail_more_dark else R.mipmap.ic_news_detail_more,
                        contentDescription = "更多",
                        modifier = Modifier.width(21.widthDpIntToPx())
                    )
                }
                // A trailing gap keeps the more button off the screen edge.
                Spacer(Modifier.width(13.widthDpIntToPx()))
            }
        }
    }
}

/**
 * Lays out the media's avatar, name and follow button in one row. The avatar and the name share
 * one click handler that opens the media home page, while the follow image calls onSubscribe
 * instead.
 */
@Composable
fun TopBarMediaInfo(
    media: Media,
    isSubscribed: Boolean = false,
    onSubscribe: () -> Unit = { },
    modifier: Modifier = Modifier
) {
    val semanticColors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    // Remembered per media. It opens the home page only when media.id is non-empty, passing id,
    // name and avatar with nulls turned into empty strings, so with an empty id a tap does
    // nothing.
    val handleSubscribeClick = remember(media) {
        {
            if (!TextUtils.isEmpty(media.id)) {
                VocServiceLoader.load(IXinHuNanHaoService::class.java)
                    .openMediaHome(media.id.orEmpty(), media.name.orEmpty(), media.avatar.orEmpty())
            }
            // Ending in Unit types the lambda as () -> Unit, which is what clickable's onClick
            // takes.
            Unit
        }
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val context = LocalContext.current
        // Loading and failure both show the same head placeholder, so a broken avatar link looks
        // the same as one still loading.
        val request = ImageRequest.Builder(context)
            .data(media.avatar)
            .crossfade(true)
            .placeholder(R.mipmap.xhnh_head_placeholder)
            .error(R.mipmap.xhnh_head_placeholder)
            .build()

        // clip comes before clickable, so the press ripple is cut to the circle as well as the
        // image.
        AsyncImage(
            model = request,
            contentDescription = media.name,
            modifier = Modifier
                .width(21.widthDpIntToPx())
                .clip(CircleShape)
                .clickable(
                    role = Role.Image,
                    onClick = handleSubscribeClick
                ),
            contentScale = ContentScale.Crop
        )
        // weight 1f gives the name all the width left in the row, and a long name ends in an
        // ellipsis on one line, so the follow button is not pushed out of view.
        VocText(
            text = media.name.orEmpty(),
            modifier = Modifier
                .padding(start = 5.widthDpIntToPx())
                .weight(1f)
                .clickable(
                    onClick = handleSubscribeClick
                ),
            color = if (isDarkTheme) {
                // In the dark theme the semantic primary text colour is used, while the light
                // theme uses a fixed colour.
                semanticColors.textPrimary
            } else {
                Color(0xFF2D2B2B)
            },
            fontSize = 14.widthDpIntToSp(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        // The image and its content description both follow isSubscribed. FillBounds stretches the
        // image to the fixed width and height, whatever its own aspect ratio.
        AsyncImage(
            model = if (isSubscribed) R.mipmap.btn_cancel_focus else R.mipmap.btn_focus,
            contentDescription = if (isSubscribed) "已关注" else "关注",
            modifier = Modifier
                .padding(horizontal = 8.widthDpIntToPx())
                .size(width = 44.widthDpIntToPx(), height = 17.widthDpIntToPx())
                .clickable(
                    role = Role.Button,
                    onClick = onSubscribe
                ),
            contentScale = ContentScale.FillBounds
        )
    }
}
