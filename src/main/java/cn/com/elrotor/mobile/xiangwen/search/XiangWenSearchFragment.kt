/*
 * Shows search results as a Compose news list whose view model lives in the hosting activity's
 * ViewModelStore. A keyword that arrives before the view model exists is held in keyword and
 * searched by the factory shortly after creation. Later keywords go straight to the view model.
 * Content picks the page background from the dark-theme flag, and in dark mode it gives each row
 * its own semantic colors. refresh does nothing here.
 */
package cn.com.elrotor.mobile.xiangwen.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListComposableFragment
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.services.search.SearchInterface
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class XiangWenSearchFragment:BaseNewsListComposableFragment(), SearchInterface{
    /**
     * Holds a keyword received while viewModel is still null; the factory's delayed search runs
     * after creation.
     */
    var keyword: String? = null
    /**
     * Set on every composition of Content and null before the first one; search uses it to choose
     * between forwarding the keyword and storing it.
     */
    var viewModel:XiangWenSearchViewModel?=null

    @Composable
    override fun Content() {
        val colors = LocalSemanticColors.current
        val isDark = LocalDarkTheme.current
        // Dark mode uses a fixed resource color and light mode follows the theme's page
        // background; the same value is reused for the list and for the dark-mode row palette.
        val backgroundColor = if (isDark) colorResource(id = R.color.xhn_my_comment_surface) else colors.pageBackground

        // The provider uses a fixed string key in the activity's store, so the factory runs only
        // when no instance exists under that key; later compositions get the existing view model
        // and do not repeat the delayed search.
        viewModel = ViewModelProvider(LocalContext.current as ViewModelStoreOwner, object : ViewModelProvider.Factory{
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return XiangWenSearchViewModel().apply {
                    // Search with the keyword that was set before the view model existed
                    GlobalScope.launch {
                        // The wait runs on GlobalScope, so it is not tied to the fragment's or the
                        // view model's lifecycle.
                        delay(200)
                        search(keyword)
                    }
                } as T
            }
        }).get("XiangWenSearchViewModel::class.java", XiangWenSearchViewModel::class.java)
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)){
            NewsListComposable(
                space = widthDpIntToPx(0),
                viewModel = viewModel!!,
                null,
                isVisible = status,
                background = backgroundColor,
                headerWidgetBackground = if (isDark) colors.textSecondary else Color.Unspecified,
                lazyColumnItemWrapper = { model, content ->
                    if (isDark) {
                        // In dark mode only, each row gets its own semantic colors: page and
                        // surface both use backgroundColor, while text and divider use the comment
                        // resource colors.
                        CompositionLocalProvider(
                            LocalSemanticColors provides XhnSemanticColors(
                                pageBackground = backgroundColor,
                                surface = backgroundColor,
                                textPrimary = colorResource(id = R.color.xhn_my_comment_text_primary),
                                textSecondary = colorResource(id = R.color.xhn_my_comment_text_muted),
                                divider = colorResource(id = R.color.xhn_my_comment_divider),
                            )
                        ) {
                            content(model)
                        }
                    } else {
                        content(model)
                    }
                }
            )
        }

    }

    override fun getFragmentTag(): String {
        return "湘问"
    }

    override fun search(keyword: String?){
        // run returns Unit, which is non-null, so the elvis branch runs only when viewModel is
        // null; inside run, search resolves to the view model's method.
        viewModel?.run {
            search(keyword!!)
        }?:run {
            this.keyword = keyword
        }
    }

    /**
     * No reload starts from here; new results come only through search.
     */
    override fun refresh() {
       return
    }
}
