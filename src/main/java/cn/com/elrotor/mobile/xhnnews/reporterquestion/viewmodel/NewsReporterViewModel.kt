package cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel

import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.NewsReporterBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.ReporterListBean

/** What the ask-a-reporter form loads: the reporters it offers, a page's size, and the question types. */
class NewsReporterViewModel {
    var pageSize: Int = 0
    var reporterList: List<ReporterListBean.ReporterListItem> = emptyList()
    var typeList: List<NewsReporterBean.NewsReporterTypeData> = emptyList()
}
