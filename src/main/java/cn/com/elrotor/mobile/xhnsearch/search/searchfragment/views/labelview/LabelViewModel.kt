package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.labelview

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** A plain group label among search results ("新闻"). */
class LabelViewModel(@JvmField var title: String? = null) : BaseViewModel() {
    @JvmField var isTopMargin: Boolean = false
}
