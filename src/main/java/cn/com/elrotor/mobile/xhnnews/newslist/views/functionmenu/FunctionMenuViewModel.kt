package cn.com.elrotor.mobile.xhnnews.newslist.views.functionmenu

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.NewsMenu

/**
 * Carries the menu entries that FunctionMenuView passes to its adapter.
 */
class FunctionMenuViewModel : BaseViewModel() {
    var items = ArrayList<NewsMenu>()
}
