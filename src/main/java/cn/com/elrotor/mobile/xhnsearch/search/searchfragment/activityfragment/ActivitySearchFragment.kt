/*
 * Behaves as SearchFragment but presets its type argument to "activity", so its view model key and
 * its search model both use that type.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.activityfragment

import android.os.Bundle

import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.SearchResultFragmentAdapter
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.othersearchfragment.SearchFragment

/** The activity (活动) results of a search. */
class ActivitySearchFragment : SearchFragment() {
    init {
        arguments = Bundle().apply { putString(SearchResultFragmentAdapter.SEARCH_TYPE_KEY, "activity") }
    }
}
