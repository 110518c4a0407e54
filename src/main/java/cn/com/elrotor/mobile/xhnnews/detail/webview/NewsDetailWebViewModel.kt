package cn.com.elrotor.mobile.xhnnews.detail.webview

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_detail

/** The body of an article, shown as a web page (its HTML "Content", else its "Url"). */
class NewsDetailWebViewModel(var newsDetail: News_detail?) : BaseViewModel()
