package cn.com.elrotor.mobile.xhnnews.detail.share

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The share block under an article: what the share panel sends. */
class NewsDetailShareViewModel(
    var title: String?,
    var shareDesc: String?,
    var shareImg: String?,
    var url: String?,
    var newsId: Int,
    var classId: Int,
) : BaseViewModel()
