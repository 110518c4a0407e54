package cn.com.elrotor.mobile.xiangwen.home.reporteraction

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** One reporter action (记者行动) card: title, summary, up to three pictures, views and time. */
class ReporterActionRecyclerViewItemViewModel(@JvmField val style: Int = 0) : BaseViewModel() {
    @JvmField var title: String? = null
    @JvmField var content: String? = null
    @JvmField var createTime: String? = null
    @JvmField var browseCount: String? = null
    @JvmField var newsId: String? = null
    @JvmField var url: String? = null
    @JvmField var type: String? = null
    @JvmField var picUrl1: String? = null
    @JvmField var picUrl2: String? = null
    @JvmField var picUrl3: String? = null
}
