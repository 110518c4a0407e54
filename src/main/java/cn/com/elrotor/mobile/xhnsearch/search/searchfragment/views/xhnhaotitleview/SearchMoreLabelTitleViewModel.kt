package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.xhnhaotitleview

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The header of one group of search results, with "more" leading to the result tab [searchType]. */
class SearchMoreLabelTitleViewModel(
    @JvmField var title: String? = null,
    @JvmField var hasMore: Boolean = false,
    @JvmField var searchType: Int = 0
) : BaseViewModel()
