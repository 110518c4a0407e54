package com.evnedor.wxhn.newslist.home.views.video

import com.evnedor.wxhn.newslist.home.views.NewsListCardService
import com.evnedor.wxhn.newslist.home.views.video.compose_video.ListVideoComposable

/** Registered for INewsListComposableService: draws the list items of its model. */
class ListVideoCardService : NewsListCardService<VideoViewModel>(VideoViewModel::class.java, { ListVideoComposable(it) })
