package com.evnedor.wxhn.newslist.home.views.jingxuan

import androidx.compose.foundation.ExperimentalFoundationApi
import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
@OptIn(ExperimentalFoundationApi::class)
class JingXuanCardService : NewsListCardService<JingXuanViewModel>(JingXuanViewModel::class.java, { JingXuanComposable(it) })
