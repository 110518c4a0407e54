/*
 * Holds the state of a reporter-featured section: two item lists, paging and expansion flags, a
 * title and an optional more link. getModelPictureUrls joins the image URLs of both lists.
 */
package com.evnedor.wxhn.newslist.home.views.reporterfeatured

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.jingxuan.JingXuanViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel

class ReporterFeaturedViewModel : BaseViewModel() {
    var selectedIndex: Int = 0
    val jingXuanItems: MutableList<JingXuanViewModel.JingXuanItemViewModel> = arrayListOf()
    val recommendItems: MutableList<XinHuNanHaoRecommendItemViewModel> = arrayListOf()
    var pageIndex: Int = 0
    var hasMore: Boolean = false
    var isExpanded: Boolean = false
    var title: String = ""
    var moreUrl: String? = null

    override fun getModelPictureUrls(): List<String> {
        return buildList {
            // 精选列表
            addAll(jingXuanItems.map { it.imageUrl })
            // Recommend items with a null imageUrl are dropped, and their URLs follow all the
            // featured ones.
            addAll(recommendItems.mapNotNull { it.imageUrl })
        }
    }
}
