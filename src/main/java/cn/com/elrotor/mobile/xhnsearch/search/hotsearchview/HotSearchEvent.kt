package cn.com.elrotor.mobile.xhnsearch.search.hotsearchview

/** A hot word was tapped: the search page searches [keyword]. */
class HotSearchEvent(@JvmField val keyword: String)
