package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview

/** "Search the full text": the search page switches to full-text search and searches again. */
class TryToSearchAllContentEvent(@JvmField val from: Int)
