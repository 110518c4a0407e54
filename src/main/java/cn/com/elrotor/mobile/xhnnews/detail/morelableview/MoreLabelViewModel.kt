package cn.com.elrotor.mobile.xhnnews.detail.morelableview

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_detail

/** The "more" link after the related news: the article's channel, or its self-media account. */
class MoreLabelViewModel(var newsDetail: News_detail?) : BaseViewModel()
