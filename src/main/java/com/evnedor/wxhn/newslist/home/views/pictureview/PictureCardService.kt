package com.evnedor.wxhn.newslist.home.views.pictureview

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class PictureCardService : NewsListCardService<PictureViewModel>(PictureViewModel::class.java, PictureItemLambda)
