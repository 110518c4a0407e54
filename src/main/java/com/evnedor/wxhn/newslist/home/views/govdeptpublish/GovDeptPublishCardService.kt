package com.evnedor.wxhn.newslist.home.views.govdeptpublish

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class GovDeptPublishCardService : NewsListCardService<GovDeptPublishViewModel>(GovDeptPublishViewModel::class.java, { GovDeptPublishComposable(it) })
