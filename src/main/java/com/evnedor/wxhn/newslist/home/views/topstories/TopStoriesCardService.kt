package com.evnedor.wxhn.newslist.home.views.topstories

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class TopStoriesCardService : NewsListCardService<TopStoriesViewModel>(TopStoriesViewModel::class.java, { TopStoriesComposable(it) })
