package com.evnedor.wxhn.newslist.home.views.aibroadcast

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class AiBroadcastCardService : NewsListCardService<AiBroadcastComposableModel>(AiBroadcastComposableModel::class.java, { AiBroadcastComposableV1(it) })
