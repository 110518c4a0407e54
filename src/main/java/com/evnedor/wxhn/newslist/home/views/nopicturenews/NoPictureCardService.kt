package com.evnedor.wxhn.newslist.home.views.nopicturenews

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class NoPictureCardService : NewsListCardService<NoPictureViewModel>(NoPictureViewModel::class.java, NoPictureItemRenderer.instance)
