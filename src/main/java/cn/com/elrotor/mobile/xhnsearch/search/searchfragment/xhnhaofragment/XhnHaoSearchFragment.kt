/*
 * Shows search results for XhnHao accounts as a Compose news list and takes search requests
 * through SearchInterface. Content() gets the shared XhnHaoSearchResultComposableModel from this
 * fragment's view model store, keeps it in resultModel and hands it to NewsListComposable inside a
 * full-width box painted with the search surface color. search() forwards keywords to that same
 * model, so it has an effect only once Content() has run at least once.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.xhnhaofragment

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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

class XhnHaoSearchFragment : BaseNewsListComposableFragment(), SearchInterface {
    /**
     * Stays null until Content() first composes, and search() checks it with a safe call, so a
     * keyword that arrives earlier is not passed on.
     */
    var resultModel: XhnHaoSearchResultComposableModel? = null

    @Composable
    override fun Content() {
        val themeColor = LocalSemanticColors.current
        val darkTheme = LocalDarkTheme.current
        val color = colorResource(id = R.color.xhn_search_surface)
        // The provider key is fixed, so each recomposition gets back the model instance already in
        // this fragment's store; its saved state sits in this fragment's registry.
        resultModel = ViewModelProvider(
            viewModelStore,
            SavedStateViewModelFactory(
                ComposeBaseApplication.instance,
                this as SavedStateRegistryOwner,
                Bundle()
            )
        ).get("xinhunan_hao_search", XhnHaoSearchResultComposableModel::class.java)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color),
            contentAlignment = Alignment.Center,
        ) {

            // Items are laid out with zero spacing, and the trailing lambda draws each item by
            // calling its own content with its model.
            NewsListComposable(
                space = 0.widthDpIntToPx(),
                viewModel = resultModel!!,
                null,
                status,
                header = {},
                background = color,
                headerWidgetBackground = if (darkTheme) themeColor.pageBackground else Color.Unspecified,
            ) { model, content -> content(model) }
        }
    }

    override fun refresh() {

    }

    override fun getFragmentTag(): String {
        return "辣友圈搜索"
    }

    override fun search(key: String?) {
        // Once the model exists, key must be non-null or the !! throws.
        resultModel?.search(key!!)
    }
}
