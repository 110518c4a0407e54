package com.evnedor.wxhn.newslist.home.views.repoterask

import cn.com.elrotor.mobile.xhnnews.reporterquestion.views.ReporterAskComponentContent
import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class ReporterAskCardService : NewsListCardService<ReporterAskComponentViewModel>(ReporterAskComponentViewModel::class.java, { ReporterAskComponentContent.content(it) })
