package cn.com.elrotor.mobile.xhnsearch.search.hotsearchview

import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchInstance
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** One hot search word, shown by HotSearchView. */
class HotSearchViewModel(@JvmField val item: HotSearchInstance.HotSearchItem) : BaseViewModel()
