/*
 * Renders the expanded body of an AI summary panel from an observed AiSummaryUiState: a spinner
 * while loading, a tappable retry row on error, and otherwise the summary rendered as Markdown. A
 * footer with a disclaimer and an ask-more link is drawn under every branch. Every read goes
 * through state.value inside the composable, so the panel recomposes when the state changes. The
 * retry row calls AiSummaryManager.retry through retrySummary. The footer link checks the login
 * flag on each tap and either opens the AI chat or starts login. Links tapped inside the Markdown
 * are copied to the clipboard.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.sections

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.widthDpDoubleToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToSp
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.composebase.theme.appFontFamily
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aichat.markdowntext.ComposeMarkdownText
import cn.com.elrotor.mobile.xhnnews.detail.compose.state.AiSummaryManager
import cn.com.elrotor.mobile.xhnnews.detail.compose.state.AiSummaryUiState
import coil.compose.AsyncImage

/**
 * AI 总结展开后的内容：加载中 / 加载失败（点击重试）/ Markdown 正文，
 * 以及底部的免责说明和 AI 问答入口
 */
class ExpandableAiSummaryContent(
    private val manager: AiSummaryManager,
    private val isDarkTheme: Boolean,
    private val colors: XhnSemanticColors,
    private val state: State<AiSummaryUiState>,
    private val aiName: String,
    private val context: Context
) {
    /**
     * isLoading is tested before hasError, so a state with both flags set still shows the spinner;
     * summaryContent is drawn only when neither flag is set.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
                // All sizes in this panel come from the width-based dp/sp helpers, so spacing
                // scales with screen width rather than being fixed dp.
                Column(modifier = Modifier.padding(top = widthDpIntToPx(7)).fillMaxWidth()) {

                    if (state.value.isLoading) {
                        // 加载中
                        Row(
                            modifier = Modifier.padding(
                                horizontal = widthDpIntToPx(9)
                            ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The dark and light accent colors here are the same pair used for the
                            // retry label, so the spinner and the retry action share one accent.
                            CircularProgressIndicator(
                                modifier = Modifier.size(widthDpIntToPx(11)),
                                strokeWidth = widthDpDoubleToPx(1.5),
                                color = if (isDarkTheme) Color(0xFFFFB09A) else Color(0xFF601D00)
                            )
                            Spacer(modifier = Modifier.width(widthDpIntToPx(6)))
                            // aiName is inserted into the text, so the message names the
                            // configured assistant, for example "X正在加载中..." when aiName is "X".
                            VocText(
                                text = "${aiName}正在加载中...",
                                color = if (isDarkTheme) colors.textPrimary else Color(0xFF3F3F3F),
                                fontSize = widthDpIntToSp(11),
                                lineHeight = widthDpIntToSp(16)
                            )
                        }
                    } else {
                        // The clickable modifier is on the whole row, so a tap anywhere across the
                        // full width triggers a retry, not only a tap on the label.
                        if (state.value.hasError) {
                            // 加载失败
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = widthDpIntToPx(9))
                                    .clickable { retrySummary(manager) },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                VocText(
                                    text = "抱歉，${aiName}还在学习，请稍后再试。",
                                    color = if (isDarkTheme) colors.textPrimary else Color(0xFF3F3F3F),
                                    fontSize = widthDpIntToSp(11),
                                    lineHeight = widthDpIntToSp(16)
                                )
                                // The weighted spacer takes all leftover width in the row, which
                                // pushes the retry label to the right edge.
                                Spacer(modifier = Modifier.weight(1f))
                                VocText(
                                    text = "点击重试",
                                    color = if (isDarkTheme) Color(0xFFFFB09A) else Color(0xFF601D00),
                                    fontSize = widthDpIntToSp(12),
                                    lineHeight = widthDpIntToSp(17),
                                    fontWeight = FontWeight.ExtraBold
                                )
                            }
                        } else {
                            // 流式输出中（逐字显示）/ 完成后（完整文本）
                            val displayText =
                                state.value.summaryContent.ifEmpty { "正在加载..." }
                            // While streaming, each new summaryContent value is passed here in
                            // full. An empty string shows the "正在加载..." placeholder instead of a
                            // blank area, and onLinkClick copies the link text instead of
                            // navigating to it.
                            ComposeMarkdownText(
                                markdown = displayText,
                                modifier = Modifier.padding(
                                    horizontal = widthDpIntToPx(9)
                                ),
                                style = TextStyle(
                                    color = if (isDarkTheme) colors.textPrimary else Color(0xFF3F3F3F),
                                    fontSize = widthDpIntToSp(11),
                                    lineHeight = widthDpIntToSp(16),
                                    fontFamily = appFontFamily()
                                ),
                                onLinkClick = { copyToClipboard(it) }
                            )
                        }
                    }

                    // 免责说明 + AI 问答入口（始终显示）
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = widthDpIntToPx(9),
                                top = widthDpIntToPx(11),
                                end = widthDpIntToPx(9),
                                bottom = widthDpIntToPx(11)
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // An empty summaryNote falls back to the default AI disclaimer. weight(1f)
                        // lets the note take the remaining width, so the ask-more link keeps its
                        // natural size at the end.
                        VocText(
                            text = state.value.summaryNote
                                .ifEmpty { "该内容由AI生成，仅供参考" },
                            modifier = Modifier.weight(1f),
                            color = if (isDarkTheme) colors.textSecondary else Color(0xFF9D9D9D),
                            fontSize = widthDpIntToSp(10),
                            fontFamily = null,
                            lineHeight = widthDpIntToSp(14)
                        )
                        Row(
                            modifier = Modifier.clickable {
                                // Login is checked when the tap happens, not when the panel is
                                // composed, so logging in while the panel is open takes effect on
                                // the next tap.
                                handleSummaryTap(
                                    context
                                )
                            },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            VocText(
                                text = "问${aiName}更多问题",
                                color = if (isDarkTheme) colors.textPrimary else Color(0xFF5F5F5F),
                                fontSize = widthDpIntToSp(11),
                                lineHeight = widthDpIntToSp(19)
                            )
                            // The tint overrides the icon's own colors so the arrow follows the
                            // text color in both themes.
                            val searchIconFilter =
                                ColorFilter.tint(
                                    if (isDarkTheme) colors.textPrimary else Color(0xFF1A1A1A)
                                )
                            // Coil loads the bundled mipmap by resource id and scales it into a 5
                            // by 9 box, after 4 of start padding from the label.
                            AsyncImage(
                                model = R.mipmap.ic_news_detail_info_ai_arrow,
                                contentDescription = null,
                                colorFilter = searchIconFilter,
                                modifier = Modifier
                                    .padding(start = widthDpIntToPx(4))
                                    .size(
                                        width = widthDpIntToPx(5),
                                        height = widthDpIntToPx(9)
                                    )
                            )
                        }
                    }
                }
            }
    /**
     * The helpers keep no state; each takes what it needs as a parameter or reads a shared
     * service.
     */
    companion object {

        /**
         * This helper is public so a caller with the same manager can trigger a retry from
         * elsewhere; it only forwards to AiSummaryManager.retry.
         */
        fun retrySummary(manager: AiSummaryManager) {
            manager.retry()
        }

        /** 问答入口点击：已登录时打开 AI 问答，否则进入登录 */
        private fun handleSummaryTap(context: Context) {
            // A logged-in user goes straight to AI chat; anyone else is sent to login with the
            // given context and the chat is not opened.
            if (SharedPreferencesTools.isLogin()) {
                SPIInstance.newsService.openAiChat()
            } else {
                SPIInstance.loginService.toLogin(context)
            }
        }

        /**
         * The copy goes through the application context rather than the panel's context, so it
         * does not depend on the hosting screen.
         */
        private fun copyToClipboard(text: String) {
            SPIInstance.commonService.copyText(
                ComposeBaseApplication.appContext,
                text
            )
        }
    }
}
