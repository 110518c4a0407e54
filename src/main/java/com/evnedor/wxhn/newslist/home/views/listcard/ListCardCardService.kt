package com.evnedor.wxhn.newslist.home.views.listcard

import androidx.compose.foundation.ExperimentalFoundationApi
import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
@OptIn(ExperimentalFoundationApi::class)
class ListCardCardService : NewsListCardService<ListcardViewModel>(ListcardViewModel::class.java, { ListCardComposable(it) })
