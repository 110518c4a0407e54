/*
 * Holds the group title and its entrances; itemList itself never changes, so entries are added and
 * removed in place.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.serviceitemview.ServiceItemViewViewModel

/** The "服务" group of a general search. */
class SearchResultServiceViewModel : BaseViewModel() {
    @JvmField var title: String? = null
    @JvmField val itemList: MutableList<ServiceItemViewViewModel> = ArrayList()
}
