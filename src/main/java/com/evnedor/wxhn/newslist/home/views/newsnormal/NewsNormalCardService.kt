package com.evnedor.wxhn.newslist.home.views.newsnormal

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class NewsNormalCardService : NewsListCardService<NewsNormalViewModel>(NewsNormalViewModel::class.java, { NewsNormalComposable(it) })
