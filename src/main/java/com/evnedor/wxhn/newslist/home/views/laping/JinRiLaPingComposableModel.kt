/*
 * Holds one card's id, title, subtitle, content and list of items, and reports the items' avatars
 * as its picture URLs.
 */
package com.evnedor.wxhn.newslist.home.views.laping

import cn.com.elrotor.mobile.common.customview.BaseViewModel

class JinRiLaPingComposableModel : BaseViewModel() {
    var id:String? = null

    var title:String? = null

    var subtitle:String? = null

    var items:ArrayList<JinRiLaPingItemModel> = arrayListOf()

    var content:String? = null

    /**
     * 返回所有条目的头像地址，缺失时用空字符串
     */
    override fun getModelPictureUrls(): List<String>? {
        // The result has one entry per item in the same order, so its indexes line up with those
        // of items.
        val result = arrayListOf<String>()
        items.forEach {
            result.add(it.avatar?:"")
        }
        return result
    }
}
