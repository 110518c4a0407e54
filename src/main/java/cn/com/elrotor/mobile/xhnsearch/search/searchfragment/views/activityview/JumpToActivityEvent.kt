package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview

/** "More" of the activity results: the search page shows the activity tab. */
class JumpToActivityEvent(@JvmField val from: Int)
