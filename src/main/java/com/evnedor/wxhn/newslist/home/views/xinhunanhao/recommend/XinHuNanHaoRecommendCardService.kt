package com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend

import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.JingXuanVerticalComposable as XinHuNanHaoRecommendComposable
import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class XinHuNanHaoRecommendCardService : NewsListCardService<XinHuNanHaoRecommendViewModel>(XinHuNanHaoRecommendViewModel::class.java, { XinHuNanHaoRecommendComposable(it) })
