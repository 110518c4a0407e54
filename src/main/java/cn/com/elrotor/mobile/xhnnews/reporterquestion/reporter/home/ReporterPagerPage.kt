/*
 * Renders one pager page of the reporter home screen, picking its content by the tab title at the
 * given index rather than by position. The class holds a shared map of list scroll states keyed by
 * page index, which drawPage fills before reading it back with !!, plus the expanded flag and
 * semantic colors that tint the portfolio list. Each branch gets its view model from the context's
 * ViewModelStoreOwner through an inline factory that passes compose.reporterId. Titles matching
 * neither case draw nothing.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import cn.com.elrotor.composebase.newslist.commonlist.commonListComposable
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home.model.ReporterHomeQuestionListViewModel
import cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home.model.ReporterPortfolioViewModel

/**
 * 记者主页的page页：作品集、TA的问答
 */
class ReporterPagerPage(
    private val lazyListStates: HashMap<Int, LazyListState>,
    val tabs:List<String>,
    private val isExpanded: Boolean,           // 是否为展开态
    private val colors: XhnSemanticColors,     // 用于计算文字颜色
    val compose: ReporterHomePageActivityCompose
) {
    @Composable
    fun PagerScope.drawPage(page : Int){
        // rememberLazyListState keeps the same state across recompositions of this page, and
        // storing it in the shared map lets code holding the map reach each page's list; the later
        // lazyListStates[page]!! reads depend on this put coming first.
        lazyListStates.set(page, rememberLazyListState())
        val title = tabs[page]
        when (title) {
            "作品集" -> {
                // Only the expanded state overrides textSecondary; with isExpanded false the
                // palette passes through unchanged.
                val reporterListColors = if (isExpanded) {
                    colors.copy(
                        // 展开态下次级文字色使用 xhn_my_comment_text_muted
                        textSecondary = colorResource(R.color.xhn_my_comment_text_muted),
                    )
                } else {
                    colors
                }
                // The provider scopes the adjusted palette to this list only, so content outside
                // it still reads the outer LocalSemanticColors.
                CompositionLocalProvider(LocalSemanticColors provides reporterListColors) {
                    commonListComposable(
                        viewModel = ViewModelProvider(
                            LocalContext.current as ViewModelStoreOwner,
                            object : ViewModelProvider.Factory {
                                // The unchecked cast holds because get() asks only for
                                // ReporterPortfolioViewModel; the factory runs only when the store
                                // lacks a model of that class, otherwise the existing model is
                                // returned with the reporterId it was built with.
                                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                                    return ReporterPortfolioViewModel(
                                        compose.reporterId
                                    ) as T
                                }
                            }).get(ReporterPortfolioViewModel::class.java),
                        listState = lazyListStates[page]!!,
                        pinHeader = false,
                        containerColor = if (isExpanded) colors.surface else Color.Transparent,
                        defaultEmptyTipsTextColor = if (isExpanded) colors.textSecondary else Color.Unspecified
                    )
                }
            }

            "TA的问答" -> {
                // Unlike the portfolio branch, no palette override is provided here, so this list
                // reads whatever LocalSemanticColors is in scope.
                reporterHomeQuestionList(
                    viewModel = ViewModelProvider(
                        LocalContext.current as ViewModelStoreOwner,
                        object : ViewModelProvider.Factory {
                            // Same factory pattern keyed by ReporterHomeQuestionListViewModel; the
                            // LocalContext cast throws ClassCastException if the context is not a
                            // ViewModelStoreOwner.
                            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                                return ReporterHomeQuestionListViewModel(
                                    compose.reporterId
                                ) as T
                            }
                        }).get(ReporterHomeQuestionListViewModel::class.java),
                    lazyListStates[page]!!,
                    false,
                )

            }
        }
    }

}
