/*
 * Pairs a newspaper date with its broadcast rows. Callers fill data, and dataList hands back that
 * same list as read-only, not a copy.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel

/** 音频页【报纸】区块：报纸日期与其播报条目 */
class AudioNewsPaperViewModel : BaseViewModel() {
    var date: String = ""
    val data = ArrayList<AiBroadcastViewModel>()

    /** The rows the block draws. */
    val dataList: List<AiBroadcastViewModel> get() = data
}
