package com.evnedor.wxhn.newslist.home.views.topstories

import androidx.compose.runtime.Composable

/**
 * 头条列表
 */
val topStoriesListLambda: @Composable (TopStoriesListViewModel) -> Unit = { item ->
    TopStoriesListComposable(item)
}
