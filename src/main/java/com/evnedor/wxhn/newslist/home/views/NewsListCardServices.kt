package com.evnedor.wxhn.newslist.home.views

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService

/**
 * The list-card services: each draws the list items of one model class (its `type`), found by
 * NewsListComposableServiceManager through the service loader.
 */
abstract class NewsListCardService<T>(
    modelClass: Class<T>,
    override val content: @Composable (T) -> Unit,
) : INewsListComposableService<T> {
    override val type: String = modelClass.name

    override fun getStableId(): Long = type.hashCode().toLong()
}
