package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.channelitemview.ChannelItemViewViewModel

/** The "频道" group of a general search: the matching channels. */
class SearchResultChannelViewModel : BaseViewModel() {
    @JvmField var title: String? = null
    @JvmField val itemList: MutableList<ChannelItemViewViewModel> = ArrayList()
}
