/*
 * Shows the reporter actions list under a 记者行动 action bar, inside the frame of
 * XiangWenListActivity, which is constructed here with 0. Content gets ReporterActionViewModel
 * from the activity's ViewModelProvider, so the same view model survives recomposition and
 * configuration changes. It then hands that view model to commonListComposable with colours from
 * the current theme.
 */
package cn.com.elrotor.mobile.xiangwen.reporteraction

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.com.elrotor.composebase.newslist.commonlist.commonListComposable
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.xiangwen.common.CommonActionBar
import cn.com.elrotor.mobile.xiangwen.common.XiangWenListActivity
import cn.com.elrotor.mobile.xiangwen.home.reporteraction.ReporterActionViewModel

/** The reporter actions (记者行动) page of the XiangWen grid: every action, page by page. */
class ReporterActionActivity : XiangWenListActivity(0) {
    @Composable
    override fun ActionBar() = CommonActionBar(title = "记者行动")

    @Composable
    override fun Content() {
        val semanticColors = LocalSemanticColors.current
        val isDarkTheme = LocalDarkTheme.current
        // LocalContext has to be the activity itself here; the cast to ViewModelStoreOwner fails
        // if the composable is hosted under a wrapping context.
        val viewModel =
            ViewModelProvider(LocalContext.current as ViewModelStoreOwner)[ReporterActionViewModel::class.java]
        // The page background follows the semantic colours. The progress indicator uses the
        // secondary text colour in dark theme and plain black in light theme.
        commonListComposable(
            viewModel,
            backgroundColor = semanticColors.pageBackground,
            progressColor = if (isDarkTheme) semanticColors.textSecondary else Color.Black
        )
    }
}
