/*
 * Pairs a page's display name with its id for tracking events.
 */
package cn.com.elrotor.mobile.common.analytics

data class AudioQuickTrackingPageContext(
    val pageName: String,
    val pageId: String,
)
