/*
 * Holds screen-level list state: it creates the data model and, after a paged load, closes a
 * non-empty first page with an end marker.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus

import androidx.lifecycle.SavedStateHandle
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

class XinHuNanHaoFocusComposableModel(handle: SavedStateHandle?) :
    BaseNewsListViewModel(handle) {
    override fun createModel(): MvvmBaseModel<*, *> {
        return XinHuNanHaoFocusPageModel(this as IBaseModelListener<List<BaseViewModel>>)
    }

    override fun onRefreshStart() {

    }


    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        list: List<BaseComposableModel>?,
        vararg pagingResult: PagingResult?
    ) {
        super.onLoadFinish(model, list, *pagingResult)
        // Models that do not page never get the end marker.
        if (!model!!.isPaging) {
            return
        }
        val result = pagingResult[0]
        // 列表末尾补一个结束视图
        if (result?.isFirstPage == true && !result.isEmpty && dataList.isNotEmpty() && dataList.last() !is EndViewModel) {
            dataList.add(EndViewModel())
        }
    }
}
