/*
 * Shows the user's reporter questions under a row of three tabs, with the list below following the
 * selected tab. One snapshot int, selectedIndex, holds the state that both the tab row and the
 * list read. initData seeds it from the launching intent, and a tab click writes it through
 * selectTab. Each write makes Compose recompose the tab highlights and the list. ComposableContent
 * stacks the action bar above Content inside a page that has its own background colour.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.question.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.onClick
import cn.com.elrotor.composebase.composables.parseColor
import cn.com.elrotor.composebase.dimen.textSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionActionBar
import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionPage

/**
 * 我的提问页面
 */
class MineQuestionActivity : BaseComposeActivity() {

    /**
     * Tab position 0, 1 or 2, in the order of the titles in populateTabs. Composables that read
     * intValue recompose whenever initData or selectTab writes it.
     */
    val selectedIndex: MutableIntState = mutableIntStateOf(0)

    private fun onNavigateBack() = finish()

    private fun onCloseClick() = finish()

    /**
     * itemsIndexed passes each title's position as the index, so the first title is tab 0 and the
     * third is tab 2. That index is what a click stores.
     */
    private fun populateTabs(scope: LazyListScope) {
        val tabs = listOf("待发布", "已发布", "已回复")
        scope.itemsIndexed(tabs) { index, title -> ReporterAreaItemComposable(index, title) }
    }

    /**
     * Writing the state is enough: no explicit refresh is needed, because every reader of intValue
     * recomposes.
     */
    private fun selectTab(index: Int) {
        selectedIndex.intValue = index
    }

    @Composable
    override fun ActionBar() {
        val isNightMode = LocalDarkTheme.current
        // Dark theme shows one title; otherwise the text matches pageTitle.
        val title = if (isNightMode) "我的提问" else "问记者"
        ReporterQuestionActionBar(title = title, onBack = ::onNavigateBack)
    }

    @Composable
    override fun ComposableContent() {
        // The action bar is part of this column, so it scrolls nothing and stays above Content.
        ReporterQuestionPage(backgroundColor = colorResource(R.color.xhn_my_comment_surface)) {
            Column {
                ActionBar()
                Content()
            }
        }
    }

    @Composable
    override fun Content() {
        val isNightMode = LocalDarkTheme.current
        val semanticColors = LocalSemanticColors.current
        Column(Modifier
            .fillMaxSize()
            .background(semanticColors.surface)) {
            // Horizontal padding of 13 and a gap of 17 between tabs both go through
            // widthDpIntToPx, like every size here.
            LazyRow(
                Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = widthDpIntToPx(13),
                    end = widthDpIntToPx(13)
                ),
                horizontalArrangement = Arrangement.spacedBy(widthDpIntToPx(17)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                populateTabs(this)
            }
            // Divider strip 4 high with 9 above it. The bottom gap is 4 in light mode and 0 in
            // dark mode, and the colour also switches with the theme.
            Spacer(
                Modifier
                    .padding(
                        top = widthDpIntToPx(9),
                        bottom = if (isNightMode) widthDpIntToPx(0) else widthDpIntToPx(4),
                    )
                    .fillMaxWidth()
                    .height(widthDpIntToPx(4))
                    .background(if (isNightMode) semanticColors.pageBackground else parseColor("#FFF6F6F6"))
            )
            // Reading intValue here ties the list to the tab. For example, tapping the third tab
            // stores 2, and this call recomposes with 2.
            QuestionListComposable(selectedIndex.intValue)
        }
    }

    override fun initData() {
        // Falls back to 0 when the extra is absent. The value is not range-checked, so for example
        // 5 highlights no tab but still reaches the list.
        selectedIndex.intValue = intent.getIntExtra("type", 0)
    }

    override fun pageTitle() = "问记者"

    @Composable
    fun ReporterAreaItemComposable(index: Int, title: String) {
        val isNightMode = LocalDarkTheme.current
        val semanticColors = LocalSemanticColors.current
        val selected = selectedIndex.intValue == index
        // IntrinsicSize.Max sizes the box to the title, so the underline's fillMaxWidth matches
        // the text width. BottomStart pins the underline to the bottom-left.
        Box(
            Modifier
                .width(IntrinsicSize.Max)
                .wrapContentSize()
                .onClick { selectTab(index) },
            contentAlignment = Alignment.BottomStart
        ) {
            // The underline is emitted before the text, so the title draws on top of it. The end
            // padding makes it 5 shorter than the title.
            if (selected) {
                // Gradient underline behind the selected tab title
                Box(Modifier
                    .padding(end = widthDpIntToPx(5))
                    .height(widthDpIntToPx(5))
                    .fillMaxWidth()
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                parseColor("#FFDDAF7C"),
                                parseColor("#00DDAF7C")
                            )
                        )
                    ))
            }
            // Selected tabs use size 16 and ExtraBold, others 14 and Medium. Colours come from
            // semantic colours in dark mode and fixed values in light mode.
            VocText(
                text = title,
                fontSize = if (selected) textSp(16) else textSp(14),
                fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Medium,
                color = if (isNightMode) {
                    if (selected) semanticColors.textPrimary else semanticColors.textSecondary
                } else {
                    parseColor(if (selected) "#FF191F24" else "#FF929394")
                },
            )
        }
    }
}
