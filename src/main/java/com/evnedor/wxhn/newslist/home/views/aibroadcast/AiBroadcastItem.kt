/*
 * Holds one broadcast entry in nullable mutable fields; link and router read newsRouter and
 * detailRouter each time they are read, and store no copy of their own.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import cn.com.elrotor.mobile.common.customview.BaseRouter

/**
 * AI 播报模块中的一条：标题、地址、图片，以及打开新闻或往期详情的路由
 */
class AiBroadcastItem {
    var id: String? = null
    var title: String? = null
    var url: String? = null
    var pic: String? = null
    var newsRouter: BaseRouter? = null
    var detailRouter: BaseRouter? = null

    val link: BaseRouter? get() = newsRouter
    val router: BaseRouter? get() = detailRouter
}
