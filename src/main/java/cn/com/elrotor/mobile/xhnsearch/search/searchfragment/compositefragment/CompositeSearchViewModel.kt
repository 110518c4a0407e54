/*
 * Runs the composite search list through a lazily created SearchModel and decides which footer
 * item closes each loaded page. Nothing loads until startSearch supplies a keyword, because
 * loadInitial is empty. Pause, cancel and destroy are passed to the model through safe casts, so
 * they do nothing before the first search. onLoadFinish reads a stored preference to choose the
 * footer. It appends either a TryAllContentViewModel, which may also stop paging, or an
 * EndViewModel, then hands the results to the base class.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.compositefragment

import androidx.lifecycle.SavedStateHandle

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.xhnsearch.search.SearchActivityV2
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.common.SearchModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview.TryAllContentViewModel

class CompositeSearchViewModel(
    handle: SavedStateHandle?,
) : BaseNewsListViewModel(handle) {
    /**
     * The cast to the listener type is unchecked. The model starts with an empty keyword.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createModel(): SearchModel {
        return SearchModel(this as IBaseModelListener<List<BaseViewModel>>, "")
    }

    fun pauseModel() {
        (model as? SearchModel)?.onPause()
    }

    fun stopModel() {
        (model as? SearchModel)?.cancel()
    }

    fun destroyModel() {
        (model as? SearchModel)?.onDestroy()
    }

    /**
     * The first call creates the model. Each call clears the shown list before passing the new
     * keyword to the model.
     */
    fun startSearch(keyword: String?) {
        if (model == null) {
            model = createModel()
        }
        data.clear()
        data.addAll(listOf())
        (model as SearchModel).onKeywordChanged(keyword)
    }

    override fun loadInitial() {

    }

    /**
     * The in-flight search is cancelled before the base class clears the view model.
     */
    override fun onCleared() {
        stopModel()
        super.onCleared()
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        viewModels: List<BaseComposableModel>?,
        vararg pagingResult: PagingResult?
    ) {
        // When the preference has never been stored, it counts as true.
        val filterTryAllContent =
            SharedPreferencesTools.getBooleanValue(SearchActivityV2.FILTER_TYPE_PREF_KEY, true)
        //当过滤关键字但是关键字无数据时，尝试查找全部相关内容，进行查询
        val lastItem = if (data.size > 0) {
            data[data.size - 1]
        } else {
            null
        }
        if (filterTryAllContent) {
            // On an empty page, paging stops. The try-all item is added only when viewModels is
            // non-null and holds fewer than 10 items: 3 items adds it, while 12 or null does not.
            // The early return keeps super from being called twice.
            if (pagingResult.isNotEmpty() && pagingResult[0]!!.isEmpty) {
                pagingResult[0]!!.hasNextPage = false
                //出现empty显示尝试其他搜索词view
                val maxSize = 10
                if (viewModels != null && viewModels.size < maxSize) {
                    data.add(TryAllContentViewModel())
                }
                super.onLoadFinish(model, viewModels, *pagingResult)
                return
            }
            // lastItem is read before this batch reaches super. So on a later page the try-all
            // footer is added, and paging stopped, unless the list already ends with one.
            if (pagingResult.isNotEmpty() && !pagingResult[0]!!.isFirstPage) {
                if (lastItem != null) {
                    if (lastItem !is TryAllContentViewModel) {
                        pagingResult[0]!!.hasNextPage = false
                        //返回数据不为空&&不是第一页，在list末尾添加非空提示
                        data.add(TryAllContentViewModel())
                    }
                } else {
                    pagingResult[0]!!.hasNextPage = false
                    data.add(TryAllContentViewModel())
                }
            }
        } else {
            // With filtering off, a later non-empty page gets an EndViewModel unless the list
            // already ends with one. hasNextPage is left unchanged.
            if (pagingResult.size > 0) {
                if (!pagingResult[0]!!.isFirstPage) {
                    if (!pagingResult[0]!!.isEmpty) {
                        if (lastItem == null || lastItem !is EndViewModel) {
                            data.add(EndViewModel())
                        }
                    }
                }
            }
        }
        // Any footer is added to data before super handles the new view models. super also
        // receives any hasNextPage changes made above.
        super.onLoadFinish(model, viewModels, *pagingResult)
    }
}
