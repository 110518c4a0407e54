package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** One activity (活动) among the search results: its titles, time and where it leads. */
class ActivityViewModel(@JvmField var label: String? = null) : BaseViewModel() {
    @JvmField var isTopMargin: Boolean = false
    @JvmField var mainTitle: String? = null
    @JvmField var title: String? = null
    @JvmField var time: String? = null
    @JvmField var type: String = ""
    @JvmField var id: String? = null
    @JvmField var contentId_xhn: String? = null
    @JvmField var url: String? = null
    @JvmField var status: Int = 0
}
