package com.evnedor.wxhn.newslist.home.views.aiservice

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class AiServiceCardService : NewsListCardService<AiServiceViewModel>(AiServiceViewModel::class.java, { AiServiceComposable(it) })
