/*
 * Extension on VideoViewModel that records a page view by resolving the current page context and
 * passing its name and id to trackPageView.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import cn.com.elrotor.mobile.common.analytics.resolvePageContext

import com.evnedor.wxhn.newslist.home.analytics.trackPageView
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

fun VideoViewModel.trackVideoHomeClick() {
    val pageContext = resolvePageContext()
    trackPageView(
        pageName = pageContext.pageName,
        pageId = pageContext.pageId,
    )
}
