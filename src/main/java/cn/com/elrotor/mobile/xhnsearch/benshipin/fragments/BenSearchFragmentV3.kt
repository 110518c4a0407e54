/*
 * Compose search tab backed by BenSearchComposableModel. The model key joins "ben_search_fragment"
 * with the search_type argument. Fragments with the same type therefore share one model in their
 * store, while different types get separate models. The fragment's arguments seed the model's
 * saved state. On first composition it searches for the keyWord argument if one is given; later
 * keywords arrive through doSearch.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListComposableFragment
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.services.search.SearchInterface
import cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels.BenSearchComposableModel

class BenSearchFragmentV3 : BaseNewsListComposableFragment(), SearchInterface{

    private var searchModel: BenSearchComposableModel? = null

    @Composable
    override fun FragmentContent() {
        // requireArguments throws if the fragment has no arguments. A search_type of "video" gives
        // the key "ben_search_fragmentvideo", and a missing one gives "ben_search_fragmentnull".
        searchModel = ViewModelProvider(viewModelStore, SavedStateViewModelFactory(ComposeBaseApplication.instance, this as SavedStateRegistryOwner, arguments))["ben_search_fragment"+requireArguments().getString("search_type"), BenSearchComposableModel::class.java]
        NewsListComposable(
            statusBarHeight = widthDpIntToPx(0),
            model = searchModel!!,
            newsListParams = NewsListParams().apply {
                openPageView = true
            },
            composableStatus = composableStatus,
            headerContent = {},
            footerContent = {}
        )
        // The constant key runs this once each time the content enters composition, not on every
        // recomposition.
        LaunchedEffect(key1 = null){
            val keyword = requireArguments().getString("keyWord")
            // A missing or empty keyWord skips the initial search.
            if(!keyword.isNullOrEmpty()) searchModel?.search(keyword!!)
        }
    }

    override fun getFragmentTag(): String {
        return "犇视频搜索"
    }

    override fun doSearch(keyword: String?) {
        // Dropped while searchModel is still null before the first composition; a null keyword
        // throws.
        searchModel?.search(keyword!!)
    }

    override fun clearSearch() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only defers to the base class; no extra view setup happens here.
        super.onViewCreated(view, savedInstanceState)
    }

}
