package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.xhnhaofragment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

class XhnHaoSearchResultComposableModel(savedState: SavedStateHandle?) : BaseNewsListViewModel(savedState) {
    override fun initData() {
    }

    override fun createModel(): MvvmBaseModel<*, *> =
        XhnHaoSearchModel(viewModelScope, this as IBaseModelListener<List<BaseViewModel>>)

    /**
     * The cast holds only while createModel() builds an XhnHaoSearchModel. A search that comes
     * before the list's first load creates the model here.
     */
    fun search(word: String) {
        ((model ?: createModel().also { model = it }) as XhnHaoSearchModel).search(word)
    }
}
