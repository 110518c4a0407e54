package com.evnedor.wxhn.newslist.home.views.tuji

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class TujiCardService : NewsListCardService<TujiViewModel>(TujiViewModel::class.java, { TujiComposable(it) })
