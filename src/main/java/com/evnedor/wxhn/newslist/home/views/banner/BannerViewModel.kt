/*
 * Mutable state that both BannerComposableItemContent and BannerViewContent hand to
 * BannerComposableContent.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_ad
import com.evnedor.wxhn.newslist.R
import java.util.ArrayList

/**
 * Banner 数据模型。
 *
 * 职责：
 * 1. 承载 Banner 原始数据与展示态字段。
 * 2. 供 Compose 内容与外部 View 适配层共用。
 */
class BannerViewModel() : BaseViewModel() {
    var data: ArrayList<News_ad> = ArrayList()
    /**
     * Starts at -1, outside any index of data.
     */
    var selectedIndex: Int = -1
    /**
     * Fixed at construction from the R.bool.isBenShiPin resource; ComposeBaseApplication.context
     * must already be set, or the !! throws.
     */
    var dataType: String =
        if (
            ComposeBaseApplication.context!!
                .resources
                .getBoolean(R.bool.isBenShiPin)
        ) {
            "4"
        } else {
            ""
        }
    /**
     * Nullable, but starts as an empty string.
     */
    var lastTitle: String? = ""
    var lastSubtitle: String? = ""
    var bannerStyle: String? = null
}
