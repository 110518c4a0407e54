package com.evnedor.wxhn.newslist.home.views.jingxuanvertical

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class JingXuanVerticalCardService : NewsListCardService<JingXuanVerticalViewModel>(JingXuanVerticalViewModel::class.java, { JingXuanVerticalComposable(it) })
