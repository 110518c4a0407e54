package com.evnedor.wxhn.newslist.home.views.multiplepictures

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class MultiplePicturesCardService : NewsListCardService<MultiplePicturesViewModel>(MultiplePicturesViewModel::class.java, { multiplePictures(it) })
