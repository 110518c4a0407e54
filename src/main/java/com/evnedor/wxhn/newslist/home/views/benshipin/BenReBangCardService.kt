package com.evnedor.wxhn.newslist.home.views.benshipin

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class BenReBangCardService : NewsListCardService<BenReBangViewModel>(BenReBangViewModel::class.java, { renderBenReBang(it) })
