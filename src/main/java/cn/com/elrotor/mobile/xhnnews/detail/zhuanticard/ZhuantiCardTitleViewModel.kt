package cn.com.elrotor.mobile.xhnnews.detail.zhuanticard

import cn.com.elrotor.mobile.common.api.zimeitihao.NewsDetailTopic
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The title row of the special topic the article belongs to. */
class ZhuantiCardTitleViewModel(var topic: NewsDetailTopic) : BaseViewModel()
