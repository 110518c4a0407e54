package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.annotation.DrawableRes

/**
 * One tab of the AI broadcast card: its position, its title and the background image shown while
 * it is the active tab.
 */
internal class AiBroadcastTabModel(
    val index: Int,
    val title: String,
    @DrawableRes val imageRes: Int,
)
