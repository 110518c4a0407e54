package com.evnedor.wxhn.newslist.home.views.banner

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class BannerCardService : NewsListCardService<BannerViewModel>(BannerViewModel::class.java, { BannerComposableContent(it) })
