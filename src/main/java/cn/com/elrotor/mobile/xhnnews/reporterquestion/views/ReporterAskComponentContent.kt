/*
 * Renders a ReporterAskComponentViewModel by placing ReporterAskComponentComposable inside
 * ReporterQuestionTheme, giving callers a single composable entry point.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.views

import androidx.compose.runtime.Composable

import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionTheme

import com.evnedor.wxhn.newslist.home.views.repoterask.ReporterAskComponentViewModel

object ReporterAskComponentContent {
    @Composable
    fun content(item: ReporterAskComponentViewModel) {
        ReporterQuestionTheme {
            ReporterAskComponentComposable(item)
        }
    }
}
