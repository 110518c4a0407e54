package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The hint at the end of title-search results that offers a full-text search. */
class TryAllContentViewModel : BaseViewModel() {
    @JvmField
    var title: String? = null
}
