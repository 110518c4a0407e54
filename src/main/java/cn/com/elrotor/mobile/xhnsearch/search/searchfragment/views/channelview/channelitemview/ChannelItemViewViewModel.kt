package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.channelitemview

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** A subscribed channel matching the search word by name or by its pinyin. */
class ChannelItemViewViewModel : BaseViewModel() {
    @JvmField var did: String? = null
    @JvmField var channelName: String = ""
    @JvmField var squarePlatform: String? = null
    /** The name's pinyin in capitals, e.g. "XINWEN" for 新闻. */
    @JvmField var pingyin: String = ""
    @JvmField var keyword: String? = null
    @JvmField var channelId: String? = null
    @JvmField var channelUrl: String? = null
}
