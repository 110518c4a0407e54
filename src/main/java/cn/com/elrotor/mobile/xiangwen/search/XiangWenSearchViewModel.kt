/*
 * Adapts the shared news-list view model to search. The model is created lazily, either by the
 * base class through createModel or by search when none exists yet. Each search pushes a new
 * keyword into the model and reloads. After a load on a paging model, one end marker is appended
 * once the last non-empty page has arrived.
 */
package cn.com.elrotor.mobile.xiangwen.search

import androidx.lifecycle.SavedStateHandle
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

class XiangWenSearchViewModel(savedStateHandle: SavedStateHandle?=null) : BaseNewsListViewModel(savedStateHandle) {
    fun createSearchModel() = XiangWenSearchModel(this as IBaseModelListener<List<BaseViewModel>>)


    fun search(keyword: String?) {
        // The first search creates the model if the base class has not already done so; the cast
        // holds because both paths build a XiangWenSearchModel.
        if (model == null) model = createSearchModel()
        (model as XiangWenSearchModel).updateKeyword(keyword)
    }

    override fun createModel(): MvvmBaseModel<*, *> {
        return createSearchModel()
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        newList: List<BaseComposableModel>?,
        vararg pagingResult: PagingResult?
    ) {
        super.onLoadFinish(model, newList, *pagingResult)
        if (model!!.isPaging) {
            val endPagingResult = pagingResult[0]
            // Example: items [a, b] with a final, non-empty page become [a, b, End]; an empty
            // result or a page that is not the last adds nothing.
            if (endPagingResult != null && endPagingResult.isLastPage == true && endPagingResult.isEmpty == false && items?.isNotEmpty()==true) {
                // Checking the last item keeps repeated last-page callbacks from adding a second
                // end marker.
                if (items[items.size-1] is EndViewModel == false) {
                    items.add(EndViewModel())
                }
            }
        }
    }

    /**
     * Replaces the base start hook with no action.
     */
    override fun onLoadStart() {
    }


}
