/*
 * Renders the detail page of a question put to a reporter. A view model built from the launching
 * intent supplies the question detail. The page shows the question's title, body, images, an
 * optional video and a linked news title. Below that come the reporter's answer and each follow-up
 * question, with any reporter reply nested under it. ComposableContent stacks the action bar above
 * Content inside ReporterQuestionPage, and Content draws nothing while questionDetail's value is
 * null. Tapping an image passes every image of the question, the tapped index and the title to the
 * image preview service. The reporter name in follow-ups comes from the view model's
 * getReporterName, not from each comment.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.detail

import android.content.Intent
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.parseColor
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.QuestionDetailBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionActionBar
import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionPage
import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionVideoPreview

/**
 * Activity whose screen is composed by the base class calling the overridden ActionBar,
 * ComposableContent and Content, with helper composables for each block of the detail list.
 */
class ReporterQuestionDetailActivity : BaseComposeActivity() {

    /**
     * Created on first access. ViewModelProvider keeps the instance in this activity's
     * ViewModelStore, so after a configuration change the stored model is returned and the factory
     * is not called again with the new intent.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds QuestionDetailPageViewModel
                // from the intent. The cast only holds because the provider is asked for that
                // class alone.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return QuestionDetailPageViewModel(intent) as T
                }
            }
        )[QuestionDetailPageViewModel::class.java]
    }

    /**
     * Empty title, and the back action just finishes the activity with no result set.
     */
    @Composable
    override fun ActionBar() {
        ReporterQuestionActionBar(
            "",
            onBack = {
                finish()
            }
        )
    }

    /**
     * The action bar is composed first in the column, so it stays above the scrolling list rather
     * than inside it.
     */
    @Composable
    override fun ComposableContent() {
        ReporterQuestionPage {
            Column(
                modifier = Modifier
            ) {
                ActionBar()
                Content()
            }
        }
    }

    /**
     * Theme values are read once here and drive every colour choice below. Dark theme uses
     * semantic colours, and light theme uses fixed ARGB literals.
     */
    @Composable
    override fun Content() {
        val themeColor = LocalSemanticColors.current
        val darkTheme = LocalDarkTheme.current

        // When questionDetail's value is null, no list is composed at all, so the page shows only
        // the action bar.
        viewModel.questionDetail.value?.let { data ->
            LazyColumn(
                modifier = Modifier.padding(horizontal = 13.widthDpIntToPx()),
            ) {
                // A null title becomes an empty string, so this item is always present and still
                // takes its vertical padding.
                item {
                    VocText(
                        text = data.title ?: "",
                        modifier = Modifier.padding(vertical = 13.widthDpIntToPx()),
                        color = if (darkTheme) themeColor.textPrimary else "#FF2F0A08".parseColor(),
                        fontSize = 17.textSizeSp(),
                    )
                }

                // A null body becomes an empty string, so this item is always present and keeps
                // its bottom padding.
                item {
                    VocText(
                        text = data.content ?: "",
                        modifier = Modifier.padding(bottom = 13.widthDpIntToPx()),
                        color = if (darkTheme) themeColor.textPrimary else "#FF2F0A08".parseColor(),
                        fontSize = 14.textSizeSp(),
                        lineHeight = 20.textSizeSp(),
                    )
                }

                // All images go into one lazy item as a plain Column, so they are composed
                // together rather than lazily one by one.
                if (data.images.isNotEmpty()) {
                    item {
                        Column {
                            // The index from forEachIndexed becomes the start position of the
                            // preview. For example, tapping the third of four images calls
                            // sendShareIntent(2).
                            data.images.forEachIndexed { index, image ->
                                vocAsyncImage(
                                    data = image,
                                    modifier = Modifier
                                        .padding(bottom = 13.widthDpIntToPx())
                                        .fillMaxWidth()
                                        .vocClickable {
                                            sendShareIntent(index)
                                        }
                                )
                            }
                        }
                    }
                }

                // The video block is added only for a non-empty URL, and the empty string means no
                // video.
                if (data.videoUrl.isNotEmpty()) {
                    item {
                        QuestionVideoComposable(data.videoUrl)
                    }
                }

                // Only null hides the linked news title; an empty string still adds a padded,
                // blank item.
                if (data.newsTitle != null) {
                    item {
                        VocText(
                            text = data.newsTitle ?: "",
                            modifier = Modifier.padding(bottom = 13.widthDpIntToPx()),
                            color = if (darkTheme) themeColor.textSecondary else "#FFA39C9B".parseColor(),
                            fontSize = 12.textSizeSp(),
                        )
                    }
                }

                // 记者回复
                viewModel.questionDetail.value?.reporterAnswer?.let {
                    // The reporter's answer is rendered with canReply set to true, so it gets the
                    // follow-up button instead of the closing spacer.
                    item {
                        ReporterAnswerComposable(it, true)
                    }
                }

                // 追问
                data.userAnswers.indices.forEach { question ->
                    item {
                        // One lazy item is added per follow-up, in list order. Each item renders
                        // the user's question and, inside it, the reporter's reply if one exists.
                        UserAnswerComposable(data.userAnswers[question])
                    }
                }

                // A trailing gap, so the last follow-up's divider does not sit flush with the
                // bottom of the list.
                item {
                    Spacer(modifier = Modifier.height(13.widthDpIntToPx()))
                }
            }
        }
    }

    @Composable
    @UnstableApi
    fun QuestionVideoComposable(url: String) {
        Box(
            modifier = Modifier
                .padding(bottom = 13.widthDpIntToPx())
                .fillMaxWidth()
                .height(166.widthDpIntToPx()),
        ) {
            ReporterQuestionVideoPreview(
                url,
                Modifier.fillMaxSize()
            )
        }
    }

    /**
     * Draws the reporter's answer card. canReply chooses what closes the card: the follow-up
     * button, or a plain spacer. Either one supplies the bottom spacing, because the card's inner
     * padding has no bottom edge.
     */
    @Composable
    fun ReporterAnswerComposable(
        comment: QuestionDetailBean.CommentData,
        canReply: Boolean,
    ) {
        val themeColor = LocalSemanticColors.current
        val darkTheme = LocalDarkTheme.current

        // Modifier order matters here. The first bottom padding sits outside the background,
        // leaving a gap between cards. The background is painted before the inner padding, so the
        // gradient also covers the padded area.
        Column(
            modifier = Modifier
                .padding(bottom = 13.widthDpIntToPx())
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = if (darkTheme) {
                            // Dark theme passes the same colour twice, so the gradient brush
                            // yields a flat card fill.
                            listOf(
                                themeColor.cardBackground,
                                themeColor.cardBackground
                            )
                        } else {
                            listOf(
                                "#FFFFFAF4".parseColor(),
                                "#FFFDF0E0".parseColor(),
                            )
                        }
                    )
                )
                .padding(
                    start = 13.widthDpIntToPx(),
                    top = 13.widthDpIntToPx(),
                    end = 13.widthDpIntToPx()
                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                vocAsyncImage(
                    data = comment.reporterAvatar,
                    modifier = Modifier
                        .padding(end = 3.widthDpIntToPx())
                        .size(26.widthDpIntToPx())
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                    placeholder = R.mipmap.ic_reporter_user_head,
                    crossfade = true
                )

                // When the answer has no reporter name, a fixed Chinese label is shown instead.
                VocText(
                    text = comment.reporterName ?: "新湖南记者",
                    modifier = Modifier.padding(end = 3.widthDpIntToPx()),
                    color = if (darkTheme) themeColor.textPrimary else "#FFB07846".parseColor(),
                    fontSize = 14.textSizeSp(),
                    lineHeight = 16.textSizeSp(),
                )

                // The reporter badge is shown for every reporterType other than the string "1",
                // including null.
                if ("1" != comment.reporterType) {
                    VocText(
                        text = "记者",
                        modifier = Modifier
                            .height(14.widthDpIntToPx())
                            .width(27.widthDpIntToPx())
                            .background(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        "#FFD6A470".parseColor(),
                                        "#FFDEB07E".parseColor()
                                    )
                                ),
                                shape = RoundedCornerShape(2.widthDpIntToPx())
                            )
                            .wrapContentSize(Alignment.Center),
                        color = "#FFFFFFFF".parseColor(),
                        fontSize = 9.textSizeSp(),
                        lineHeight = 13.textSizeSp(),
                    )
                }

                // The weighted spacer takes the leftover row width, pushing the timestamp to the
                // right edge.
                Spacer(modifier = Modifier.weight(1f))

                VocText(
                    text = comment.time ?: "",
                    color = if (darkTheme) themeColor.textSecondary else "#FFA39C9B".parseColor(),
                    fontSize = 9.textSizeSp(),
                    fontFamily = null,
                    lineHeight = 13.textSizeSp(),
                )
            }

            VocText(
                text = comment.content ?: "",
                modifier = Modifier
                    .padding(top = 9.widthDpIntToPx())
                    .fillMaxWidth(),
                color = if (darkTheme) themeColor.textPrimary else "#FF2F0A08".parseColor(),
                fontSize = 14.textSizeSp(),
                lineHeight = 20.textSizeSp()
            )

            if (canReply) {
                // Context and a coroutine scope are obtained only in the reply branch, so answers
                // drawn without reply never request them.
                val context = LocalContext.current
                val coroutineScope = rememberCoroutineScope()
                Box(
                    modifier = Modifier
                        .padding(top = 5.widthDpIntToPx(), bottom = 9.widthDpIntToPx())
                        .width(57.widthDpIntToPx())
                        .height(22.widthDpIntToPx())
                        .align(Alignment.End)
                        .vocClickable {
                            // Clicking the button opens the emoji comment dialog with this
                            // composition's context. The callback's onSend and dismiss have empty
                            // bodies.
                            CommentDialogV2.show(
                                context = context,
                                callback = object : IEmojiCommentCallback {
                                    override fun onSend(content: String, gif: String) {}
                                    override fun dismiss() {}
                                }
                            )
                        }
                ) {
                    // Dark theme draws a pill: a tinted icon and a text label on the divider
                    // colour. Light theme fills the whole 57 by 22 box with one image resource.
                    if (darkTheme) {
                        Row(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    themeColor.divider,
                                    RoundedCornerShape(11.widthDpIntToPx())
                                )
                                .wrapContentSize(Alignment.Center),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            vocAsyncImage(
                                data = R.mipmap.ic_video_comment,
                                modifier = Modifier.size(14.widthDpIntToPx()),
                                colorFilter = ColorFilter.tint(Color(0xFFADADAD))
                            )
                            VocText(
                                text = "追问",
                                modifier = Modifier.padding(start = 3.widthDpIntToPx()),
                                color = themeColor.textPrimary,
                                fontSize = 12.textSizeSp()
                            )
                        }
                    } else {
                        vocAsyncImage(
                            data = R.mipmap.ic_reporter_comment,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            } else {
                // With no reply button, this spacer gives the card its bottom inner gap.
                Spacer(modifier = Modifier.height(13.widthDpIntToPx()))
            }
        }
    }

    /**
     * Draws a reporter reply nested under a follow-up. The badge and the text share one Box, so
     * the badge overlaps the top-left of the text. The text's first-line indent keeps the two
     * apart.
     */
    @Composable
    fun ReporterReplyComposable(
        comment: QuestionDetailBean.CommentData,
    ) {
        val themeColor = LocalSemanticColors.current
        val darkTheme = LocalDarkTheme.current
        Box(
            modifier = Modifier
                .padding(top = 5.widthDpIntToPx())
                .fillMaxWidth()
                .background(
                    if (darkTheme) themeColor.cardBackground else "#FFFDF8F2".parseColor(),
                    RoundedCornerShape(2.widthDpIntToPx())
                )
                .padding(
                    horizontal = 13.widthDpIntToPx(),
                    vertical = 6.widthDpIntToPx()
                )
        ) {
            // Uses the same rule as the answer card: any reporterType except "1" shows the badge.
            if ("1" != comment.reporterType) {
                VocText(
                    text = "记者",
                    modifier = Modifier
                        .padding(top = 2.widthDpIntToPx())
                        .width(27.widthDpIntToPx())
                        .height(14.widthDpIntToPx())
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    "#FFD6A470".parseColor(),
                                    "#FFDEB07E".parseColor()
                                )
                            ),
                            shape = RoundedCornerShape(2.widthDpIntToPx())
                        )
                        .wrapContentSize(Alignment.Center),
                    color = Color.White,
                    fontSize = 9.textSizeSp(),
                    textAlign = TextAlign.Center,
                    lineHeight = 14.textSizeSp()
                )
            }

            // The prefix is the view model's reporter name, not the comment's reporterName field,
            // and the text ends with a trailing space.
            VocText(
                text = "${viewModel.getReporterName()}：${comment.content} ",
                modifier = Modifier.fillMaxWidth(),
                color = if (darkTheme) themeColor.textPrimary else "#FF2F0A08".parseColor(),
                fontSize = 14.textSizeSp(),
                lineHeight = 20.textSizeSp(),
                style = TextStyle(
                    textIndent = TextIndent(
                        firstLine = if ("1" != comment.reporterType) {
                            // This indent leaves room on the first line for the 27-unit badge
                            // drawn above it. Without the badge the indent is 0, so the text
                            // starts at the left edge.
                            32.textSizeSp()
                        } else {
                            0.textSizeSp()
                        }
                    )
                ),
            )
        }
    }

    /**
     * Draws one follow-up as a row: the avatar on the left, and a column on the right. The column
     * holds the name and time, the question text addressed to the reporter, any nested reply, and
     * a closing divider line.
     */
    @Composable
    fun UserAnswerComposable(
        comment: QuestionDetailBean.CommentData,
    ) {
        val themeColor = LocalSemanticColors.current
        val darkTheme = LocalDarkTheme.current
        Row(
            modifier = Modifier
                .padding(bottom = 13.widthDpIntToPx())
                .fillMaxWidth()
                .padding(
                    start = 13.widthDpIntToPx()
                ),
        ) {
            // Without an avatar URL, the placeholder resource is shown, cropped to a circle like
            // the reporter avatar.
            vocAsyncImage(
                data = comment.userAvatar,
                modifier = Modifier
                    .padding(end = 6.widthDpIntToPx())
                    .size(26.widthDpIntToPx())
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
                placeholder = R.mipmap.ic_reporter_user_head
            )

            Column() {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    VocText(
                        text = comment.userName ?: "",
                        modifier = Modifier.padding(end = 3.widthDpIntToPx()),
                        color = if (darkTheme) themeColor.textSecondary else "#FF707071".parseColor(),
                        fontSize = 11.textSizeSp(),
                        lineHeight = 14.textSizeSp(),
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    VocText(
                        text = comment.time ?: "",
                        color = if (darkTheme) themeColor.textSecondary else "#FFA39C9B".parseColor(),
                        fontSize = 9.textSizeSp(),
                        fontFamily = null,
                        lineHeight = 13.textSizeSp(),
                    )
                }

                VocText(
                    text = buildAnnotatedString {
                        append("追问")
                        withStyle(style = SpanStyle(color = "#FFAD7A4D".parseColor())) {
                            append("@${viewModel.getReporterName()}")
                        }
                        append("：${comment.content}")
                    },
                    modifier = Modifier
                        .padding(top = 9.widthDpIntToPx())
                        .fillMaxWidth(),
                    color = if (darkTheme) themeColor.textPrimary else "#FF2F0A08".parseColor(),
                    fontSize = 14.textSizeSp(),
                    lineHeight = 20.textSizeSp()
                )

                // A reply card is added only when the follow-up has a non-null reply.
                comment.reply?.let {
                    ReporterReplyComposable(it)
                }

                // This spacer acts as a hairline divider 0.5 dp high. Its top padding comes before
                // the height, so the line sits 13 width-scaled units below the content.
                Spacer(
                    modifier = Modifier
                        .padding(top = 13.widthDpIntToPx())
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(if (darkTheme) themeColor.divider else "#FFEDEDED".parseColor())
                )
            }
        }
    }

    /**
     * Opens the image preview for the current question starting at index point. It returns early
     * and opens nothing when the detail or its image list is null or empty.
     */
    fun sendShareIntent(point: Int) {
        if (viewModel.questionDetail.value?.images.isNullOrEmpty()) {
            return
        }
        // The guard above has already returned if the value or its images were null, so the
        // assertion relies on the value being unchanged between these reads.
        val imgs = viewModel.questionDetail.value!!.images.toTypedArray()
        // No component is set on this intent; it only carries extras for imagePreviewService.open.
        var intent = Intent()
        intent.putExtra("point", point)
        intent.putExtra("imgs", imgs)
        intent.putExtra("title", viewModel.questionDetail.value?.title)
        // The "from" extra is always 1 on this screen.
        intent.putExtra("from", 1)
        SPIInstance.imagePreviewService.open(intent)
    }

}
