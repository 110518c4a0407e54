package cn.com.elrotor.mobile.wxhn

/**
 * The "page" value of the pageCreate action: the page shown before the new one and the new page
 * (activity simple names; "" when there is none).
 */
data class PageCreateActionBean(val previousPage: String, val currentPage: String)
