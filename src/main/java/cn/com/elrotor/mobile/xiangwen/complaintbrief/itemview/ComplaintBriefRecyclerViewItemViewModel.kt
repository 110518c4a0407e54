package cn.com.elrotor.mobile.xiangwen.complaintbrief.itemview

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** One brief of the 投诉简报 list; a tap opens it in the detail page. */
class ComplaintBriefRecyclerViewItemViewModel : BaseViewModel() {
    @JvmField
    var id: String? = null

    @JvmField
    var type: String? = null

    @JvmField
    var url: String? = null

    @JvmField
    var title: String? = null
}
