package com.evnedor.wxhn.newslist.home.views.duanshipin

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class DuanShiPinCardService : NewsListCardService<DuanShiPinViewModel>(DuanShiPinViewModel::class.java, { DuanShiPinComposable(it) })
