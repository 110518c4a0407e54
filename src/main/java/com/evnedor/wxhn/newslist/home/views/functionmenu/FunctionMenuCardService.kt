package com.evnedor.wxhn.newslist.home.views.functionmenu

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class FunctionMenuCardService : NewsListCardService<FunctionMenuViewModel>(FunctionMenuViewModel::class.java, { FunctionMenuComposable(it) })
