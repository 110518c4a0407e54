/*
 * Shows the results of one search type as a news list and lets the search page drive it through
 * SearchInterface. Content gets a SearchTypeViewModel from the fragment's own store, keyed by the
 * type, with the fragment's arguments as saved-state defaults; the model reads the type from
 * those. search forwards the keyword and refresh empties the list. Both do nothing until Content
 * has run once and set viewModel.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.othersearchfragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListComposableFragment
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.search.SearchInterface
import cn.com.elrotor.mobile.xhnsearch.R
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.SearchResultFragmentAdapter
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common.SearchModel

/**
 * The results of one search type (the SearchResultFragmentAdapter.SEARCH_TYPE_KEY argument: video,
 * topic, editor ...); results load only through search().
 */
open class SearchFragment : BaseNewsListComposableFragment(), SearchInterface {
    var viewModel: SearchTypeViewModel? = null

    /**
     * E.g. type video gives the tag 搜索结果video; with no argument only the prefix remains.
     */
    override fun getFragmentTag(): String = "搜索结果" + (arguments?.getString(SearchResultFragmentAdapter.SEARCH_TYPE_KEY) ?: "")

    @Composable
    override fun Content() {
        val bgColor = colorResource(R.color.xhn_search_surface)
        // The key gives each type its own view model; a missing argument makes the key
        // SearchFragment_null.
        viewModel = ViewModelProvider(
            viewModelStore,
            SavedStateViewModelFactory(
                ComposeBaseApplication.instance,
                this as SavedStateRegistryOwner,
                arguments
            )
        ).get("SearchFragment_" + arguments?.getString(SearchResultFragmentAdapter.SEARCH_TYPE_KEY), SearchTypeViewModel::class.java)
        Box(modifier = Modifier.fillMaxSize().background(color = bgColor)) {
            NewsListComposable(
                viewModel = viewModel!!,
                isVisible = status,
                background = bgColor,
                lazyColumnItemWrapper = { model, content -> content(model) }
            )
        }
    }

    override fun refresh() {
        // Empties the shown list without searching again.
        viewModel?.data?.clear()
    }

    override fun search(input: String?) {
        // A null input becomes an empty keyword, which is still passed on to the model.
        viewModel?.startSearch(input ?: "")
    }
}

/** Search results of the type its arguments name. */
class SearchTypeViewModel(handle: SavedStateHandle?) : BaseNewsListViewModel(handle) {
    @Suppress("UNCHECKED_CAST")
    override fun createModel(): SearchModel = SearchModel(
        this as IBaseModelListener<List<BaseViewModel>>,
        savedStateHandle?.get<String>(SearchResultFragmentAdapter.SEARCH_TYPE_KEY) ?: ""
    )

    fun startSearch(keyword: String) {
        // The model is made on the first search if it does not exist yet, so a search works
        // without any earlier load.
        if (model == null) {
            model = createModel()
        }
        // Old results are cleared before the new keyword goes to the model.
        data.clear()
        (model as SearchModel).onKeywordChanged(keyword)
    }

    /**
     * Empty, so nothing loads before startSearch supplies a keyword.
     */
    override fun loadInitial() {
    }
}
