package com.evnedor.wxhn.newslist.home.airefresh

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import com.evnedor.wxhn.newslist.home.newslistwithbanner.NewsListWithBannerComposableModel

/**
 * “推荐”栏目的列表，数据与普通栏目相同（栏目模块列表）
 */
class ComposeAiRefreshNewsListComposableModel(newsListParams: NewsListParams?) : NewsListWithBannerComposableModel(newsListParams)
