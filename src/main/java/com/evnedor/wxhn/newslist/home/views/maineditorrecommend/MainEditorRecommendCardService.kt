package com.evnedor.wxhn.newslist.home.views.maineditorrecommend

import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: draws the list items of its model. */
class MainEditorRecommendCardService : NewsListCardService<EditorViewModel>(EditorViewModel::class.java, { MainEditorRecommendComposable(it) })
