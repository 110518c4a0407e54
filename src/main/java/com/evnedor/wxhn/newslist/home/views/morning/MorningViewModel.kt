/*
 * Holds a morning digest as mutable fields, with its entries kept in items; every text field
 * starts as an empty string rather than null.
 */
package com.evnedor.wxhn.newslist.home.views.morning

import cn.com.elrotor.mobile.common.customview.BaseViewModel

class MorningViewModel:BaseViewModel() {
    var id: String? = ""
    var date: String? = ""
    var title: String? = ""
    var url: String? = ""
    var pic: String? = ""
    var items = arrayListOf<MorningItemViewModel>()

    /**
     * One digest entry, with the same empty-string defaults.
     */
    class MorningItemViewModel:BaseViewModel(){
        var title: String? = ""
        var content: String? = ""
        var pic: String? = ""
        var url: String? = ""
        var type: String? = ""
        var extra: String? = ""
    }
}
