/*
 * Shows a paged complaint list whose query comes from the launching intent's title, tsType and
 * tsFrom extras. Each extra is read lazily, at most once per activity instance. The tsType and
 * tsFrom pair both names the list view model and supplies the values for building it. That view
 * model then creates the model that fetches and converts pages. The view model is handed to
 * commonListComposable together with page and divider colors taken from the current theme.
 */
package cn.com.elrotor.mobile.xiangwen.common.component.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.elrotor.composebase.newslist.commonlist.commonListComposable
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.xiangwen.common.CommonActionBar
import cn.com.elrotor.mobile.xiangwen.common.XiangWenListActivity

class XiangWenComponentListActivity :
    XiangWenListActivity(0) {
    /**
     * A missing extra falls back to "1", which the model treats as the request without the user's
     * oauth token.
     */
    private val tsType by lazy { XiangWenComponentListActivity.readTsType(this) }
    private val tsFrom by lazy { XiangWenComponentListActivity.readTsFrom(this) }
    /**
     * An absent title becomes an empty string, and both the action bar and getPageTitle show it.
     */
    private val title by lazy { XiangWenComponentListActivity.readTitle(this) }


    @Composable
    override fun ActionBar() {
        CommonActionBar(title, false)
    }

    @Composable
    override fun Content() {
        val semanticColors = LocalSemanticColors.current
        // Chooses the divider color: dark theme uses textSecondary, otherwise Color.Unspecified is
        // passed.
        val isDarkTheme = LocalDarkTheme.current
        commonListComposable(
            // Keyed by type and source so each list keeps its own view model
            viewModel<XiangWenComponentListViewModel>(
                key = "XiangWenComponent_${tsType}_${tsFrom}",
                factory = object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // Only this view model class is built here, and it is built from the same
                        // lazily read extras that form the key.
                        if (modelClass.isAssignableFrom(XiangWenComponentListViewModel::class.java)) {
                            @Suppress("UNCHECKED_CAST")
                            return XiangWenComponentListViewModel(
                                XiangWenComponentListActivity.tsTypeOf(this@XiangWenComponentListActivity),
                                XiangWenComponentListActivity.tsFromOf(this@XiangWenComponentListActivity)
                            ) as T
                        }
                        // Any other requested class fails at once instead of returning an instance
                        // of the wrong type.
                        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
                    }
                }
            ),
            containerColor = semanticColors.pageBackground,
            dividerColor = if (isDarkTheme) semanticColors.textSecondary else Color.Unspecified
        )

    }

    /**
     * Returns the same lazily read title that the action bar shows.
     */
    override fun getPageTitle(): String = title

    companion object {
        private fun readTitle(activity: XiangWenComponentListActivity): String =
            activity.intent.getStringExtra("title") ?: ""

        private fun readTsFrom(activity: XiangWenComponentListActivity): String =
            activity.intent.getStringExtra("tsFrom") ?: ""

        private fun readTsType(activity: XiangWenComponentListActivity): String =
            activity.intent.getStringExtra("tsType") ?: "1"

        /**
         * These accessors let the anonymous factory reach the private lazy fields, and the first
         * call triggers the intent read.
         */
        private fun tsTypeOf(activity: XiangWenComponentListActivity): String = activity.tsType
        private fun tsFromOf(activity: XiangWenComponentListActivity): String = activity.tsFrom

    }

}
