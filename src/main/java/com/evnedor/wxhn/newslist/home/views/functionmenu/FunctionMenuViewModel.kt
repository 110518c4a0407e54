/*
 * Holds the entries in a list that starts empty; menus and style read back data and type
 * unchanged.
 */
package com.evnedor.wxhn.newslist.home.views.functionmenu

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.NewsMenu

/**
 * 功能入口条：入口列表与样式（type "0" 为默认样式）
 */
class FunctionMenuViewModel : BaseViewModel() {
    val data = ArrayList<NewsMenu>()
    var type: String = "0"

    val menus: List<NewsMenu> get() = data
    val style: String get() = type
}
