package com.evnedor.wxhn.newslist.home.views.bigpicture

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class BigPictureCardService : NewsListCardService<BigPictureViewModel>(BigPictureViewModel::class.java, { renderBigPicture(it) })
