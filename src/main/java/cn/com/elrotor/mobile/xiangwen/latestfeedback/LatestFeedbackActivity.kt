/*
 * Compose screen titled "最新反馈" built on XiangWenListActivity, supplying only the action bar and
 * the list content. Content gets LatestFeedbackViewModel from the hosting activity's view model
 * store and hands it to commonListComposable, along with background and progress colors taken from
 * the current theme.
 */
package cn.com.elrotor.mobile.xiangwen.latestfeedback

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
import cn.com.elrotor.mobile.xiangwen.home.latestfeedback.LatestFeedbackViewModel

class LatestFeedbackActivity: XiangWenListActivity(0) {
    @Composable
    override fun ActionBar() =
        CommonActionBar(title = "最新反馈")

    @Composable
    override fun Content() {
        val semanticColors = LocalSemanticColors.current
        val isDarkTheme = LocalDarkTheme.current
        // LocalContext is cast to ViewModelStoreOwner, so the hosting activity must be one.
        // Because the view model comes from that store, every recomposition reuses the same
        // instance.
        val viewModel =
            ViewModelProvider(LocalContext.current as ViewModelStoreOwner)[LatestFeedbackViewModel::class.java]
        commonListComposable(
            viewModel,
            backgroundColor = semanticColors.pageBackground,
            progressColor = if (isDarkTheme) semanticColors.textSecondary else Color.Black
        )
    }
}
