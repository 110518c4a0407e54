package com.evnedor.wxhn.newslist.home.views.morning

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class MorningCardService : NewsListCardService<MorningViewModel>(MorningViewModel::class.java, { MorningComposable(it) })
