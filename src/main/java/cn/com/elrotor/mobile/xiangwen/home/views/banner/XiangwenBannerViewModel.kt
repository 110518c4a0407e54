package cn.com.elrotor.mobile.xiangwen.home.views.banner

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The banner picture of the XiangWen home and the link it opens. */
class XiangwenBannerViewModel : BaseViewModel() {
    @JvmField
    var imgUrl: String? = null

    @JvmField
    var url: String? = null
}
