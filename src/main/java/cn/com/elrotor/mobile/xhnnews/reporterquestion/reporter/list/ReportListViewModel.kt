package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.list

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterItemViewModel

class ReportListViewModel(val areaId: String,val type:Int) :
    BaseNewsListViewModel(null) {
    override fun createModel() = ReporterListModel(areaId,type,this as IBaseModelListener<List<ReporterItemViewModel>>)

    init {
        // The list is drawn only once it has items, so its first page is asked for here.
        loadInitial()
    }

    override fun onFirstLoad() {
        // 空实现
    }

    /**
     * 搜索记者
     */
    fun searchByKeyword(keyword: String?) {
        // A null or empty keyword does nothing, so the previous keyword and results stay in place.
        if (model != null && !keyword.isNullOrEmpty()) {
            (model as ReporterListModel).updateKeyword(
                keyword = keyword
            )
            // Runs after updateKeyword so the refreshed load uses the new keyword.
            refresh()
        }
    }

}
