/*
 * Holds the module's data in nullable mutable fields, plus a witness list that starts empty.
 */
package com.evnedor.wxhn.newslist.home.views.duanshipin

import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * 短视频模块：标题与一行短视频（Witness）
 */
class DuanShiPinViewModel : BaseViewModel() {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var moduleStyle: Any? = null
    var comment: Any? = null
    var share: Any? = null
    var moreUrl: String? = null
    var type: String? = null
    val witnesses = ArrayList<Witness>()

    /**
     * A read-only List view of witnesses; it is the same object, so additions to witnesses show up
     * here.
     */
    val witnessList: List<Witness> get() = witnesses
}
