/*
 * Backs the search list. A refresh clears the cursor and requests the search endpoint with the
 * current keyword and page number. onSuccess turns each returned item into a list view model and
 * passes both the raw bean and the list to the listener. Keyword changes go through updateKeyword,
 * which always restarts with a refresh.
 */
package cn.com.elrotor.mobile.xiangwen.search

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenHomeBean
import cn.com.elrotor.mobile.xiangwen.utils.CommonViewModelConvertUtils

class XiangWenSearchModel(val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>): MvvmBaseModel<XiangWenHomeBean, List<BaseViewModel>>(true,listener=iBaseModelListener){
    var cursor: String? =null
    var keyword:String? =null
    override suspend fun requestData() {
        if (isRefresh()) {
            cursor =null
        }
        TsApi.getService(XiangWenApiInterface::class.java).search(keyword,pageNumber.toString()).subscribe(BaseObserver(this,this))
    }

    override fun onSuccess(t: XiangWenHomeBean, init: Boolean) {
        val list = arrayListOf<BaseViewModel>()

        // A null data, a null list or an empty list all leave list empty, and the listener is
        // still notified.
        t.data?.list?.let { it ->
            if (it.size > 0) {
                for (item in it) {
                    // Each item gets the current keyword before it is converted.
                    item.keyword = keyword
                    list.add(CommonViewModelConvertUtils.toComplaintViewModel(item))
                }
            }

        }
        // The cursor is taken only from a refresh response; load-more responses leave it as it
        // was.
        if (isRefresh()) {
            t.data?.let { cursor = it.cursor }
        }

        notifyResultToListener(t, list, init)
    }

    fun updateKeyword(keyword: String?){
        // The keyword must be set before refresh, because requestData reads it when the reload
        // runs.
        this.keyword = keyword
        refresh()
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
