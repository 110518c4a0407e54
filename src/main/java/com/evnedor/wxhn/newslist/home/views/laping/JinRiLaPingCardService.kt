package com.evnedor.wxhn.newslist.home.views.laping

import androidx.compose.foundation.ExperimentalFoundationApi
import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
@OptIn(ExperimentalFoundationApi::class)
class JinRiLaPingCardService : NewsListCardService<JinRiLaPingComposableModel>(JinRiLaPingComposableModel::class.java, { JinRiLaPingComposable(it) })
