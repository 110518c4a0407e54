/*
 * Draws the single-row bottom bar of a news detail screen. The row holds a comment input pill, a
 * like button with a count badge, a slot that animates between a comment icon with its count and a
 * back-to-top button, a share button and an optional reporter button. The composable keeps no
 * state of its own: counts, liked state and visibility flags come in as parameters, and every tap
 * is passed to a caller callback. The like icon model is resolved first, before layout, and then
 * handed to AsyncImage. Colours and icon variants are picked from the dark-theme flag on each
 * recomposition.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledFontSize
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * After a callback fires, the caller must change liked, the counts or showBackToTop for the bar to
 * show anything new, because nothing here updates them.
 */
@Composable
fun NewsDetailBottomBar(
    commentEnabled: Boolean,
    commentCount: Int,
    likeCount: Int,
    liked: Boolean,
    unlikedImageUrl: String? = null,
    likedImageUrl: String? = null,
    showBackToTop: Boolean = false,
    showReporter: Boolean = false,
    onCommentInputClick: () -> Unit,
    onCommentIconClick: () -> Unit,
    onBackToTopClick: () -> Unit = {},
    onLikeClick: () -> Unit,
    onShareClick: () -> Unit,
    onReporterClick: () -> Unit = {},
    onEmojiClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // These composition locals are read once here, and every later branch in the body uses the
    // same three values.
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    // Picks the like icon in priority order: a remote URL matching the liked state, then a bundled
    // resource. For example, liked=true with likedImageUrl="" fails isNullOrEmpty, skips the
    // second branch because liked is true, and lands on btn_liked. The result is either an
    // ImageRequest or an Int resource id, and Coil's AsyncImage accepts both.
    val likeImageModel = if (liked && !likedImageUrl.isNullOrEmpty()) {
        ImageRequest.Builder(context)
            .data(likedImageUrl)
            .crossfade(true)
            .build()
    } else if (!liked && !unlikedImageUrl.isNullOrEmpty()) {
        ImageRequest.Builder(context)
            .data(unlikedImageUrl)
            .crossfade(true)
            .build()
    } else if (liked) {
        cn.com.elrotor.mobile.common.R.mipmap.btn_liked
    } else {
        // Only the unliked fallback has a dark variant; the liked fallback uses one resource in
        // both themes.
        if (isDark) {
            cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_news_detail_bottom_like_dark
        } else {
            cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_news_detail_bottom_like
        }
    }

    // The input pill takes weight(1f), so the buttons after it keep their own widths and the pill
    // absorbs whatever width is left in the 45-high row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height = scaledDp(45))
            .background(color = colors.surface),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Padding comes before clip and background, so the grey rounded pill is inset 9 on each
        // side. Clip comes before clickable, so the ripple stays inside the 13dp corners. When
        // commentEnabled is false, onCommentInputClick never fires.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(height = scaledDp(26))
                .padding(start = scaledDp(9), end = scaledDp(9))
                .clip(RoundedCornerShape(13.dp))
                .background(color = if (isDark) colors.divider else Color(0xFFF5F5F5))
                .clickable(
                    enabled = commentEnabled,
                    role = Role.Button,
                    onClick = onCommentInputClick
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) lets long placeholder text ellipsize on one line and pushes the emoji
            // icon to the end of the pill.
            VocText(
                text = if (commentEnabled) "发表评论" else "评论已关闭",
                color = if (isDark) colors.textSecondary else Color(0xFF8C9095),
                fontSize = scaledFontSize(13),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = scaledDp(9)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Shown only when ComposeBaseApplication.isXhnRmt is true. This click is separate from the
            // input field's click, so it still fires when commentEnabled is false.
            if (ComposeBaseApplication.isXhnRmt) {
                Image(
                    painter = painterResource(if (isDark) cn.com.elrotor.mobile.common.R.mipmap.icon_biaoqing_white else cn.com.elrotor.mobile.common.R.mipmap.icon_biaoqing),
                    contentDescription = "表情",
                    modifier = Modifier
                        .size(scaledDp(24))
                        .padding(scaledDp(5))
                        .clickable(role = Role.Button, onClick = onEmojiClick)
                )
            }
        }
        // clickable sits before the horizontal padding, so the 5-unit margins on each side also
        // take taps. TopStart alignment anchors the count badge, while the icon overrides it with
        // Center.
        Box(
            modifier = Modifier
                .clickable(role = Role.Button, onClick = onLikeClick)
                .padding(horizontal = scaledDp(5)),
            contentAlignment = Alignment.TopStart
        ) {
            AsyncImage(
                model = likeImageModel,
                contentDescription = "点赞",
                modifier = Modifier
                    .size(scaledDp(18))
                    .align(Alignment.Center),
                contentScale = ContentScale.Fit
            )
            // likeCount.toString() is never blank, so only exactly 0 turns into an empty badge. A
            // negative value such as -3 is shown as "-3". Start padding 12 and bottom padding 16
            // push the badge up and to the right over the 18-unit icon.
            VocText(
                text = likeCount.toString().takeIf { it.isNotBlank() && it != "0" } ?: "",
                color = if (isDark) Color(0xFFADADAD) else Color(0xFFF6261E),
                fontSize = scaledFontSize(9),
                modifier = Modifier
                    .padding(start = scaledDp(12), bottom = scaledDp(16))
                    .defaultMinSize(minWidth = scaledDp(16))
            )
        }
        // The content lambda branches on isBackToTop, the state being animated, rather than on
        // showBackToTop. Each outgoing or incoming copy therefore keeps its own icon and click
        // target while the transition runs.
        AnimatedContent(
            targetState = showBackToTop,
            transitionSpec = { contentTransform() },
            label = "CommentButtonToggle"
        ) { isBackToTop ->
            Box(
                modifier = Modifier
                    .padding(start = scaledDp(4))
                    .defaultMinSize(scaledDp(28), scaledDp(28))
                    .clickable(
                        role = Role.Button,
                        onClick = if (isBackToTop) onBackToTopClick else onCommentIconClick
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Both branches share the 28 by 28 minimum touch box above, so switching does not
                // shift the share button by more than the size transform animates.
                if (isBackToTop) {
                    Image(
                        painter = painterResource(cn.com.elrotor.mobile.common.R.mipmap.btn_back_to_news),
                        contentDescription = "回到顶部",
                        modifier = Modifier
                            .size(scaledDp(18)),
                        colorFilter = if (isDark) {
                            // The tint applies only in dark theme; in light theme a null filter
                            // leaves the bundled image colours unchanged.
                            ColorFilter.tint(Color(0xFF5E5E5E))
                        } else {
                            null
                        }
                    )
                } else {
                    Box {
                        Image(
                            painter = painterResource(
                                if (isDark) {
                                    cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_news_detail_bottom_comment_dark
                                } else {
                                    cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_news_detail_bottom_comment
                                }
                            ),
                            contentDescription = "评论",
                            modifier = Modifier
                                .size(scaledDp(18))
                                .align(Alignment.Center)
                        )
                        // Zero or any negative count gives an empty badge, whereas the like badge
                        // shows negatives. For example, commentCount=12 shows "12". The start
                        // padding is 7 here against 12 for likes.
                        VocText(
                            text = if (commentCount <= 0) {
                                ""
                            } else {
                                commentCount.toString()
                            },
                            color = if (isDark) Color(0xFFADADAD) else Color(0xFFF6261E),
                            fontSize = scaledFontSize(9),
                            modifier = Modifier
                                .padding(start = scaledDp(7), bottom = scaledDp(16))
                                .defaultMinSize(minWidth = scaledDp(16))
                        )
                    }
                }
            }
        }
        // Order matters: the outer padding of 2 and 8 is outside the tap area, size(28) sets the
        // clickable square, and the inner padding of 5 leaves an 18-unit drawn icon.
        Image(
            painter = painterResource(
                if (isDark) {
                    cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_news_detail_bottom_share_dark
                } else {
                    cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_news_detail_bottom_share
                }
            ),
            contentDescription = "分享",
            modifier = Modifier
                .padding(start = scaledDp(2), end = scaledDp(8))
                .size(scaledDp(28))
                .clickable(role = Role.Button, onClick = onShareClick)
                .padding(scaledDp(5))
        )
        // When showReporter is false, nothing is emitted, so the share button's end padding of 8
        // becomes the row's trailing gap.
        if (showReporter) {
            // The inner padding of 4 horizontally and 5 vertically draws the icon in a 20 by 18
            // area inside the 28-unit tap square, and the top padding of 2 nudges it down relative
            // to its neighbours.
            Image(
                painter = painterResource(
                    if (isDark) {
                        cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_news_detail_bottom_reporter_dark
                    } else {
                        cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_news_detail_bottom_reporter
                    }
                ),
                contentDescription = "问记者",
                modifier = Modifier
                    .padding(top = scaledDp(2), end = scaledDp(11))
                    .size(scaledDp(28))
                    .clickable(role = Role.Button, onClick = onReporterClick)
                    .padding(horizontal = scaledDp(4), vertical = scaledDp(5))
            )
        }
    }
}

/* Fade and scale between the comment button and the back-to-top button, without clipping the size change */
private fun AnimatedContentTransitionScope<*>.contentTransform() =
    ContentTransform(
        fadeIn() + scaleIn(initialScale = 0.5f),
        fadeOut() + scaleOut(targetScale = 0.5f),
        sizeTransform = SizeTransform(clip = false)
    )
