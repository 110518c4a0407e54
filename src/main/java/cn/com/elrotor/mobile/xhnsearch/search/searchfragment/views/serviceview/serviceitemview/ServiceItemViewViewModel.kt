package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.serviceitemview

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** One service entrance found by a search; [url] is the address it opens. */
class ServiceItemViewViewModel(@JvmField val style: Int = 0) : BaseViewModel() {
    @JvmField var title: String? = null
    @JvmField var keyword: String? = null
    @JvmField var icon: String? = null
    @JvmField var url: String? = null
}
