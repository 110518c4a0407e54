package com.evnedor.wxhn.newslist.home.toutiao

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import com.evnedor.wxhn.newslist.home.newslistwithbanner.NewsListWithBannerComposableModel

/**
 * “头条”栏目的列表，数据与普通栏目相同（栏目模块列表）
 */
class ToutiaoNewsListViewModel(newsListParams: NewsListParams?) : NewsListWithBannerComposableModel(newsListParams)
