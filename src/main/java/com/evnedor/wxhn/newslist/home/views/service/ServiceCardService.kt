package com.evnedor.wxhn.newslist.home.views.service

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class ServiceCardService : NewsListCardService<ServiceComposableModel>(ServiceComposableModel::class.java, { ServiceComposable(it) })
