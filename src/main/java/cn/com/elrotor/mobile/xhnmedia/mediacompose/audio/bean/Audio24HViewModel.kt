/*
 * data is the mutable list of broadcast rows. dataList returns that same list as a read-only List,
 * not a copy, so changes to data show through it.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel

/** 音频页【24h热闻】区块：播报条目，按服务端顺序 */
class Audio24HViewModel : BaseViewModel() {
    val data = ArrayList<AiBroadcastViewModel>()

    /** The rows the block draws. */
    val dataList: List<AiBroadcastViewModel> get() = data
}
