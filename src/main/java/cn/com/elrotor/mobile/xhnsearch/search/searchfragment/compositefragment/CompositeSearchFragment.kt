/*
 * Shows composite search results as a full-screen news list and passes lifecycle and search calls
 * on to a CompositeSearchViewModel. Content looks up the view model and stores it in the nullable
 * field. The other overrides reach it through safe calls, so search, refresh, pause and destroy do
 * nothing until Content has run at least once. Only Content assigns the field, and it does so on
 * every recomposition.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.compositefragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListComposableFragment
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.search.SearchInterface
import cn.com.elrotor.mobile.xhnsearch.R

class CompositeSearchFragment : BaseNewsListComposableFragment() ,SearchInterface{
    var viewModel: CompositeSearchViewModel? = null

    override fun getFragmentTag(): String = "搜索结果综合搜索"

    @Composable
    override fun Content() {
        val colors = LocalSemanticColors.current
        val isDark = LocalDarkTheme.current
        // One surface colour fills both the Box behind the list and the list's own background, so
        // no seam shows between them.
        val bgColor = colorResource(R.color.xhn_search_surface)
        // The fixed key and this fragment's store return the same view model on every
        // recomposition. Its saved state sits in this fragment's registry.
        viewModel = ViewModelProvider(
            viewModelStore,
            SavedStateViewModelFactory(
                ComposeBaseApplication.instance,
                this as SavedStateRegistryOwner,
                arguments
            )
        ).get("SearchFragment", CompositeSearchViewModel::class.java)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = bgColor)
        ) {
            // The list has zero spacing and uses the fragment's status as its visibility. Its item
            // wrapper renders each model as it is, with nothing added around it. The header widget
            // background is the semantic surface colour in dark theme and black otherwise.
            NewsListComposable(
                space = widthDpIntToPx(0),
                viewModel = viewModel!!,
                params = null,
                isVisible = status,
                background = bgColor,
                headerWidgetBackground = if (isDark) colors.surface else Color.Black,
                lazyColumnItemWrapper = { model, content -> content(model) }
            )
        }
    }
    /**
     * Refresh cancels the running search through stopModel; it does not start a new load.
     */
    override fun refresh() {
        viewModel?.stopModel()
    }

    /**
     * The model is destroyed before super runs, while the view model still holds it.
     */
    override fun onDestroyView() {
        viewModel?.destroyModel()
        super.onDestroyView()
    }

    override fun onPause() {
        viewModel?.pauseModel()
        super.onPause()
    }

    /**
     * A null keyword is sent as an empty string.
     */
    override fun search(keyword: String?) {
        viewModel?.startSearch(keyword ?: "")
    }
}
