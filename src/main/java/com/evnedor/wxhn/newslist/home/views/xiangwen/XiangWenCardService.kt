package com.evnedor.wxhn.newslist.home.views.xiangwen

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class XiangWenCardService : NewsListCardService<XiangwenComposeModel>(XiangwenComposeModel::class.java, { XiangWenItemComposable(it) })
