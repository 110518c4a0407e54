package com.evnedor.wxhn.newslist.home.views.corenews

import com.evnedor.wxhn.newslist.home.views.NewsListCardService
import com.evnedor.wxhn.newslist.home.views.benshipin.renderBenReBang

/** Registered for INewsListComposableService: draws the core hot-list module (核心要闻) with its View card, BenReBangView. */
class CoreNewsCardService : NewsListCardService<CoreNewsModel>(CoreNewsModel::class.java, { renderBenReBang(it) })
