/*
 * Renders the comment area of a news detail screen in Jetpack Compose. CommentSection lays out a
 * hot-comment block, a latest-comment block and a "view all" link, or a placeholder when both
 * lists are empty. Each entry goes through CommentItem, which turns the item's fields into avatar,
 * name, tag, time, location, like and "more" controls, and passes the content to
 * ExpandableCommentText. Click handlers flow downward as parameterless lambdas, with
 * CommentSection binding each one to the item's id, userId or the whole item.
 * ExpandableCommentText keeps its own per-text state and needs a measuring composition before it
 * can show a collapsed version with a toggle.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.adaptiveDp
import cn.com.elrotor.composebase.dimen.adaptiveSp
import cn.com.elrotor.composebase.theme.LocalDarkMode
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.appFontFamily
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.xhnnews.detail.compose.CommentItemState

import coil.compose.AsyncImage

/**
 * Comment section displaying hot and latest comments.
 */
@Composable
fun CommentSection(
    hotComments: List<CommentItemState> = emptyList(),
    comments: List<CommentItemState>,
    count: Int,
    expand: Boolean,
    maxLine: Int = Int.MAX_VALUE,
    onEmptyAction: () -> Unit = {},
    onUserAction: (String) -> Unit = {},
    onAvatarAction: (String) -> Unit = {},
    onViewAllAction: () -> Unit = {},
    onCommentAction: (String) -> Unit = {},
    onMoreAction: (CommentItemState) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // In dark mode the theme's semantic colors are used; in light mode fixed colors such as white
    // are used. The other composables below follow the same pattern.
    val colors = LocalSemanticColors.current
    val darkMode = LocalDarkMode.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(if (darkMode) colors.background else Color.White)
    ) {
        // When expand is false, the early return leaves the already-emitted Column with no
        // children. Only an empty Column remains for the whole section.
        if (hotComments.isEmpty() && comments.isEmpty()) {
            // Nothing is shown at all unless the empty placeholder is requested
            if (!expand) return
            // With no comments at all, the hot-comment title still appears above the placeholder,
            // but only when expand is true.
            TitleLabel("热门评论", showMore = false)
            // Tapping the placeholder image is the only path that triggers onEmptyAction.
            NoCommentPlaceholder(onEmptyAction)
        } else {
            // Hot comments are never trimmed by maxLine, so every entry in that list is drawn.
            if (hotComments.isNotEmpty()) {
                TitleLabel("热门评论", showMore = false)
                for (item in hotComments) {
                    // Taps on the card or its text report the comment id, and avatar taps report
                    // the user id. The like control also reports the comment id, while the "more"
                    // button passes the whole item.
                    CommentItem(
                        comment = item,
                        onUserAction = { onUserAction(item.id) },
                        onAvatarAction = { onAvatarAction(item.userId) },
                        onCommentAction = { onCommentAction(item.id) },
                        onMoreAction = { onMoreAction(item) },
                    )
                }
            }

            if (comments.isNotEmpty()) {
                TitleLabel("最新评论", showMore = false)
                // maxLine counts comments, not text lines. With maxLine 3 and five latest
                // comments, only the first three are drawn. The default Int.MAX_VALUE keeps the
                // whole list.
                val displayList = if (maxLine < comments.size) comments.take(maxLine) else comments
                for (item in displayList) {
                    CommentItem(
                        comment = item,
                        onUserAction = { onUserAction(item.id) },
                        onAvatarAction = { onAvatarAction(item.userId) },
                        onCommentAction = { onCommentAction(item.id) },
                        onMoreAction = { onMoreAction(item) },
                    )
                }
            }

            // The "view all" link appears when count exceeds the loaded comments list, or when
            // maxLine cuts the latest comments shown.
            if (count > comments.size || maxLine < comments.size) {
                // The link is indented 48 adaptive dp, and its 38 dp height forms the tap target.
                // wrapContentHeight centres the text vertically within that height.
                VocText(
                    text = "查看全部评论 >",
                    modifier = Modifier
                        .padding(start = 48.adaptiveDp)
                        .height(38.adaptiveDp)
                        .clickable(onClick = onViewAllAction)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = Color(0xFF1B91EE),
                    fontSize = 12.adaptiveSp,
                )
            }
        }
    }
}

/**
 * Single comment item showing user info, content, and action buttons.
 */
@Composable
fun CommentItem(
    comment: CommentItemState,
    onUserAction: () -> Unit = {},
    onAvatarAction: () -> Unit = {},
    onCommentAction: () -> Unit = {},
    onMoreAction: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val colors = LocalSemanticColors.current
    val darkMode = LocalDarkMode.current

    // The avatar only reacts to clicks when enabled, for users other than type 3 with a user id
    val tempvAvatar =
        ComposeBaseApplication.avatarClickEnabled && comment.userType != 3 && comment.userId.isNotBlank()

    // The whole card is clickable with onUserAction. Taps on areas without a click handler of
    // their own land here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(if (darkMode) colors.background else Color.White)
            .clickable(onClick = onUserAction)
    ) {
        // User info row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 13.adaptiveDp, top = 12.adaptiveDp),
            verticalAlignment = Alignment.Top,
        ) {
            Box(modifier = Modifier.padding(top = 1.adaptiveDp)) {
                // Only an empty avatar string falls back to the bundled icon_personal resource; a
                // blank but non-empty string goes to the loader as is. The click modifier is
                // attached only when tempvAvatar holds, so otherwise the image has no handler of
                // its own.
                AsyncImage(
                    model = comment.avatar.ifEmpty { R.mipmap.icon_personal },
                    contentDescription = "用户头像",
                    modifier = Modifier
                        .size(26.adaptiveDp)
                        .clip(CircleShape)
                        .then(if (tempvAvatar) Modifier.clickable(onClick = onAvatarAction) else Modifier),
                    contentScale = ContentScale.Crop,
                )
            }
            // weight(1f) lets this column take all the width left after the avatar.
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 9.adaptiveDp, end = 13.adaptiveDp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The inner weight(1f) gives the name and time block the leftover width. The
                    // spicy badge, like control and more button on the right keep their natural
                    // size.
                    Column(modifier = Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Nicknames wider than 160 adaptive dp are cut to one line with an
                            // ellipsis, so the tag badge beside them stays in view.
                            VocText(
                                text = comment.nickname,
                                modifier = Modifier.widthIn(max = 160.adaptiveDp),
                                color = if (darkMode) colors.primaryText else Color(0xFF505154),
                                fontSize = 10.adaptiveSp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            // The red tag badge and its spacer appear only for a non-null,
                            // non-empty tag.
                            if (!comment.tag.isNullOrEmpty()) {
                                Spacer(modifier = Modifier.width(3.adaptiveDp))
                                Box(
                                    modifier = Modifier
                                        .background(Color(0xFFE84C4F), RoundedCornerShape(2))
                                        .padding(horizontal = 2.adaptiveDp, vertical = 1.adaptiveDp)
                                ) {
                                    VocText(
                                        text = comment.tag,
                                        color = Color.White,
                                        fontSize = 7.adaptiveSp,
                                    )
                                }
                            }
                        }
                        Row(
                            modifier = Modifier.padding(top = 3.adaptiveDp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            VocText(
                                text = comment.time,
                                color = if (darkMode) colors.secondaryText else Color(0xFF9EA4A9),
                                fontSize = 9.adaptiveSp,
                                fontFamily = null,
                            )
                            // The location and its 5 dp spacer are left out when the location is
                            // null or empty.
                            if (!comment.location.isNullOrEmpty()) {
                                Spacer(modifier = Modifier.width(5.adaptiveDp))
                                VocText(
                                    text = comment.location,
                                    color = if (darkMode) colors.secondaryText else Color(0xFF9EA4A9),
                                    fontSize = 9.adaptiveSp,
                                    fontFamily = null,
                                )
                            }
                        }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Spicy comments get the ic_jrlp badge here and also a gradient behind
                        // their content further down.
                        if (comment.isSpicy) {
                            AsyncImage(
                                model = R.mipmap.ic_jrlp,
                                contentDescription = "辣评",
                                modifier = Modifier.size(20.adaptiveDp, 15.adaptiveDp),
                            )
                            Spacer(modifier = Modifier.width(9.adaptiveDp))
                        }
                        // clickable comes before padding, so the 3 dp padding is part of the tap
                        // area around the count and the icon.
                        Row(
                            modifier = Modifier
                                .clickable(onClick = onCommentAction)
                                .padding(3.adaptiveDp),
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            // A like count of zero or less shows only the icon, with no number.
                            if (comment.likeCount > 0) {
                                VocText(
                                    text = comment.likeCount.toString(),
                                    color = if (darkMode) colors.secondaryText else Color(0xFF9EA4A9),
                                    fontSize = 10.adaptiveSp,
                                )
                                Spacer(modifier = Modifier.width(3.adaptiveDp))
                            }
                            // The icon is chosen from isLiked. The row only reports the tap, so
                            // the shown state changes when the caller supplies a new
                            // CommentItemState.
                            AsyncImage(
                                model = if (comment.isLiked) R.mipmap.comment_liked else R.mipmap.comment_like,
                                contentDescription = "点赞",
                                modifier = Modifier
                                    .padding(bottom = 2.adaptiveDp)
                                    .size(12.adaptiveDp),
                            )
                        }
                        Spacer(modifier = Modifier.width(9.adaptiveDp))
                        // size(21) followed by padding(5) leaves 11 dp for the icon. Because
                        // clickable follows the padding, it covers that inner 11 dp area.
                        AsyncImage(
                            model = R.mipmap.icon_pinglun_more,
                            contentDescription = "更多",
                            modifier = Modifier
                                .size(21.adaptiveDp)
                                .padding(5.adaptiveDp)
                                .clickable(onClick = onMoreAction),
                        )
                    }
                }
                // The outer padding sets the content's margins. For spicy comments, a rounded
                // gradient is drawn inside those margins, and a second padding insets the text
                // from the gradient's edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 9.adaptiveDp, end = 9.adaptiveDp, top = 7.adaptiveDp, bottom = 12.adaptiveDp)
                        .then(
                            if (comment.isSpicy) {
                                // The gradient runs left to right from a warm tint to the card
                                // background, using darker tints in dark mode.
                                Modifier
                                    .background(
                                        Brush.horizontalGradient(
                                            listOf(
                                                Color(if (darkMode) 0xFF2B2116 else 0xFFFFF5E5),
                                                if (darkMode) colors.background else Color(0xFFFFFFFF),
                                            )
                                        ),
                                        RoundedCornerShape(3.adaptiveDp),
                                    )
                                    .padding(horizontal = 9.adaptiveDp, vertical = 5.adaptiveDp)
                            } else {
                                Modifier
                            }
                        )
                ) {
                    // Tapping the body text outside the toggle calls onUserAction, the same
                    // handler the card uses.
                    ExpandableCommentText(
                        text = comment.content,
                        textSize = 13.adaptiveSp,
                        textColor = if (darkMode) colors.primaryText else Color(0xFF131516),
                        lineSpace = 17.adaptiveSp,
                        onClick = onUserAction,
                    )
                }
            }
        }
        // A 1 dp divider, inset 13 dp on each side, closes every item.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 13.adaptiveDp)
                .height(1.adaptiveDp)
                .background(if (darkMode) colors.divider else Color(0xFFF9FAF9))
        )
    }
}

/**
 * Shows a 180 dp no-comment image with 17 dp of space above and below it; only the image responds
 * to taps.
 */
@Composable
fun NoCommentPlaceholder(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalSemanticColors.current
    val darkMode = LocalDarkMode.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(if (darkMode) colors.background else Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(17.adaptiveDp))
        AsyncImage(
            model = R.mipmap.tips_no_comment,
            contentDescription = "暂无评论",
            modifier = Modifier
                .size(180.adaptiveDp)
                .clickable(onClick = onClick),
        )
        Spacer(modifier = Modifier.height(17.adaptiveDp))
    }
}

// --- Expandable text composable ---

@Composable
fun ExpandableCommentText(
    text: String,
    modifier: Modifier = Modifier,
    maxLine: Int = 3,
    textSize: TextUnit = 13.adaptiveSp,
    textColor: Color = Color(0xFF131516),
    lineSpace: TextUnit = 17.adaptiveSp,
    onClick: (() -> Unit)? = null,
) {
    // The text is shown in full if it fits in maxLine lines. Otherwise a collapsed form is cut to
    // fit and ends in a tappable toggle, which takes two compositions to produce.
    val linkColor = Color(0xFF1B91EE)
    // All three state values are keyed on text. A new string resets them to collapsed and
    // unmeasured, which starts a fresh measuring pass.
    var isExpanded by remember(text) { mutableStateOf(false) }
    var showToggle by remember(text) { mutableIntStateOf(-1) } // -1 = not measured yet, 0 = no toggle, 1 = show toggle
    // Number of characters kept before the ellipsis while collapsed
    var onlyShowToggle by remember(text) { mutableIntStateOf(0) }

    // This style is used only by ClickableText; the measuring text and the plain VocText pass size
    // and line height directly.
    val style = TextStyle(
        color = textColor,
        fontSize = textSize,
        fontFamily = appFontFamily,
        lineHeight = lineSpace,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    )
    val ellipsis = "..."
    val expandLabel = "展开"
    // onClick below looks for this tag to tell a toggle tap from a tap on the body text.
    val toggleTag = "TOGGLE"

    // The measuring text uses the same maxLine, size and line height as the final text, so it
    // takes up the space the collapsed version will need. Writing showToggle inside onTextLayout
    // triggers the recomposition that picks one of the branches below.
    if (showToggle == -1) {
        // Invisible measuring pass to find out whether the text overflows maxLine lines
        VocText(
            text = text,
            modifier = modifier,
            color = Color.Transparent,
            fontSize = textSize,
            lineHeight = lineSpace,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLine,
            onTextLayout = { layoutResult ->
                if (layoutResult.hasVisualOverflow) {
                    showToggle = 1
                    // With visibleEnd true, getLineEnd gives the offset just past the last visible
                    // character of line maxLine - 1, the last line shown.
                    val lastCharOffset = layoutResult.multiParagraph.getLineEnd(maxLine - 1, true)
                    // consumed works out to 3 + 2 - 2 = 3 characters, trimmed from the end of that
                    // line to make room for the ellipsis and the label.
                    val consumed = ellipsis.length + expandLabel.length - 2
                    // For example, if the third line ends at offset 60, targetOffset is 57, and
                    // the collapsed text is the first 57 characters plus "...展开". If
                    // lastCharOffset is 2, minOf caps the trim at 2 and the cut lands at 0.
                    val targetOffset = lastCharOffset - minOf(consumed, lastCharOffset)
                    onlyShowToggle = if (targetOffset >= 0) targetOffset else 0
                } else {
                    // Text that fits is stored as 0, so later compositions skip the measuring pass
                    // and draw it plainly.
                    showToggle = 0
                }
            },
        )
        // Returning here means only the transparent measuring text is composed during this pass.
        return
    }

    if (showToggle == 0) {
        VocText(
            text = text,
            modifier = modifier,
            color = textColor,
            fontSize = textSize,
            lineHeight = lineSpace,
        )
        return
    }

    // Collapsed text ends with "...展开", expanded text ends with "收起"
    val annotatedText = if (!isExpanded) {
        buildAnnotatedString {
            // onlyShowToggle stays within the text length because it comes from a line end inside
            // the text minus a non-negative trim.
            append(text.substring(0, onlyShowToggle))
            append(ellipsis)
            // The annotation covers only the label, so taps on the ellipsis or the text go to
            // onClick instead.
            pushStringAnnotation(tag = toggleTag, annotation = "expand")
            withStyle(SpanStyle(color = linkColor)) {
                append(expandLabel)
            }
            pop()
        }
    } else {
        // In expanded mode, the collapse label is appended directly after the full text, with no
        // separator.
        buildAnnotatedString {
            append(text)
            pushStringAnnotation(tag = toggleTag, annotation = "collapse")
            withStyle(SpanStyle(color = linkColor)) {
                append("收起")
            }
            pop()
        }
    }

    // ClickableText reports the tapped character offset. The annotation check at that offset
    // decides between flipping isExpanded and calling onClick.
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = style,
        onClick = { offset ->
            if (annotatedText.getStringAnnotations(toggleTag, offset, offset).firstOrNull() != null) {
                // Flipping isExpanded rebuilds annotatedText on the next composition. The measured
                // cut is kept because showToggle and onlyShowToggle hold their values.
                isExpanded = !isExpanded
            } else {
                // onClick is nullable; with the default null, a tap outside the toggle does
                // nothing here.
                onClick?.invoke()
            }
        },
    )
}
