/*
 * Compose search tab that shows results in a NewsListComposable backed by
 * BenColligateSearchComposableModel. FragmentContent looks up the model in this fragment's
 * ViewModelStore and keeps a reference to it. doSearch forwards keywords through that reference.
 * searchModel starts null, so doSearch has no effect until FragmentContent has run once.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListComposableFragment
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.services.search.SearchInterface
import cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels.BenColligateSearchComposableModel

class BenColligateSearchFragmentV3 : BaseNewsListComposableFragment(), SearchInterface{

    private var searchModel: BenColligateSearchComposableModel? = null

    @Composable
    override fun FragmentContent() {
        // The fixed key returns the same model from this fragment's store on every recomposition.
        // Its saved state sits in this fragment's registry.
        searchModel = ViewModelProvider(viewModelStore, SavedStateViewModelFactory(ComposeBaseApplication.instance, this as SavedStateRegistryOwner, Bundle()))["ben_colligate_search", BenColligateSearchComposableModel::class.java]
        NewsListComposable(
            statusBarHeight = widthDpIntToPx(0),
            model = searchModel!!,
            newsListParams = NewsListParams().apply {
                // Only openPageView is switched on; every other list option keeps its
                // NewsListParams default.
                openPageView = true
            },
            composableStatus = composableStatus,
            headerContent = {},
            footerContent = {}
        )
    }

    override fun getFragmentTag(): String {
        return "辣友圈搜索"
    }

    override fun doSearch(keyword: String?) {
        // The ?. drops calls made before the first composition, and keyword!! throws if a null
        // keyword is passed.
        searchModel?.search(keyword!!)
    }

    override fun clearSearch() {
    }
}
