package com.evnedor.wxhn.newslist.home.views.jingxuansmall

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class JingXuanSmallCardService : NewsListCardService<JingXuanSmallViewModel>(JingXuanSmallViewModel::class.java, { JingXuanSmallComposable(it) })
