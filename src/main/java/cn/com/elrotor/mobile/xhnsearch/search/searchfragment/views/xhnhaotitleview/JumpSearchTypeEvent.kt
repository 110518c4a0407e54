package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.xhnhaotitleview

/** "More" of a result group: the search page shows the result tab at [index]. */
class JumpSearchTypeEvent(@JvmField val index: Int)
