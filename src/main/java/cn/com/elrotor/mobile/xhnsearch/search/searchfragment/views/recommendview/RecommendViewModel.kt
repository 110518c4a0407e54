/*
 * Holds one recommended item and the keyword that found it; style is fixed at construction, while
 * both fields are set afterwards.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.recommendview

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnsearch.api.beans.ServiceActivityZhuantiBean

/** A recommended entry leading a general search's results. */
class RecommendViewModel(@JvmField val style: Int = 0) : BaseViewModel() {
    @JvmField var data: ServiceActivityZhuantiBean.Recommend? = null
    @JvmField var keyword: String? = null
}
