package cn.com.elrotor.mobile.common.services.search

/** A search result page: runs a search for the input and refreshes its results. */
interface SearchInterface {
    fun search(input: String?)
    fun refresh()
}
