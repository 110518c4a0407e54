package cn.com.elrotor.mobile.common.commonview.editorview

import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * The editor's picks card (主编推荐): its news cards in order, and where "more" leads (a list of
 * the given type, or a page). [isComment] marks the copy shown above a topic's comment list, for
 * the topic [objectId]; [isDetail] the one at the end of an article.
 */
class EditorViewModel @JvmOverloads constructor(
    @JvmField var isComment: Boolean = false,
    @JvmField var objectId: String? = null,
) : BaseViewModel() {
    @JvmField
    val itemList = ArrayList<EditorBannerItemViewModel>()

    /** The same cards as [itemList]. */
    val items: List<EditorBannerItemViewModel> get() = itemList
    @JvmField
    val bannerItems: ArrayList<EditorBannerItemViewModel> = itemList

    @JvmField
    var isDetail = false

    @JvmField
    var listTarget: String? = null

    @JvmField
    var pageTarget: String? = null

    val hasListTarget: Boolean get() = !listTarget.isNullOrEmpty()
    val hasPageTarget: Boolean get() = !pageTarget.isNullOrEmpty()
}
