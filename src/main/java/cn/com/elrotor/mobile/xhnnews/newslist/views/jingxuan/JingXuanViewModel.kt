package cn.com.elrotor.mobile.xhnnews.newslist.views.jingxuan

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.News_list

/**
 * Carries the section title and news items that JingXuanView renders in setData.
 */
class JingXuanViewModel : BaseViewModel() {
    var title = ""
    var newsList = ArrayList<News_list>()
}
