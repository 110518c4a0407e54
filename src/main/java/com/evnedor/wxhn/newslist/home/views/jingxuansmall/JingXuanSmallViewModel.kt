/*
 * Adds two flags, both false by default, to the carousel card data it inherits.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuansmall

import com.evnedor.wxhn.newslist.home.views.jingxuan.JingXuanViewModel

/**
 * 精选卡片的小封面样式（style "2"）
 */
class JingXuanSmallViewModel : JingXuanViewModel() {
    @JvmField var showTag = false
    @JvmField var isAutoScroll = false
}
