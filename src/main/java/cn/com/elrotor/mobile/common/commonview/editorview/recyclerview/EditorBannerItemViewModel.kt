package cn.com.elrotor.mobile.common.commonview.editorview.recyclerview

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** One news card of the editor's picks: title (with its tag), cover, column, place, replies, time. */
class EditorBannerItemViewModel : BaseViewModel() {
    @JvmField var id: String? = null
    @JvmField var newsId: String? = null
    @JvmField var title: CharSequence? = null
    /** The news-module converter's name for [title]. */
    var titleSpan: CharSequence?
        get() = title
        set(value) { title = value }
    @JvmField var pic: String? = null
    @JvmField var classCn: String? = null
    @JvmField var source: String? = null
    @JvmField var label: String? = null
    @JvmField var location: String? = null
    @JvmField var replyNumber: String? = null
    @JvmField var publishTime: Long = 0
}
