/*
 * Holds one 精选栏目 entry as plain mutable fields that all start empty or null. The values that
 * MediaAudioDataBean.Channel carries as Int (id, orders, status, classId, total) are held here as
 * Strings.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** 音频页【精选栏目】的一个栏目 */
class AudioChannelViewModel : BaseViewModel() {
    var id: String = ""
    var type: String = ""
    var name: String = ""
    var intro: String = ""
    var orders: String = ""
    var status: String = ""
    var classId: String = ""
    var voiceType: String = ""
    var voiceText: String = ""
    var className: String = ""
    var pictureUrl: String = ""
    var total: String = ""
    /** 最近一期的时间（秒） */
    var lastTime: Long? = null
}
