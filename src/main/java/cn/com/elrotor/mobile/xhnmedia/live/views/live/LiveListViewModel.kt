package cn.com.elrotor.mobile.xhnmedia.live.views.live

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard

/** One live of the live lists: its title, cover, stream, player page and start time. */
@NotProguard
class LiveListViewModel : BaseViewModel() {
    var id: String = ""
    var title: String = ""
    var cover: String = ""
    /** The stream itself (played inline). */
    var live_url: String = ""
    /** The web page that plays the live with its chat. */
    var playerPageUrl: String = ""
    /** Start time, "yyyy-MM-dd HH:mm:ss". */
    var sTime: String = ""
}
