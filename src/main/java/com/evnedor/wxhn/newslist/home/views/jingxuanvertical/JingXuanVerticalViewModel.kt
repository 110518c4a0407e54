/*
 * Adds a row count kept as a string that defaults to "1", an optional video address, and a cover
 * ratio that defaults to 3:4.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuanvertical

import com.evnedor.wxhn.newslist.home.views.jingxuan.JingXuanViewModel

/** 竖版封面比例：9:16 或 3:4 */
enum class JingXuanScaleType { SCALE_9_16, SCALE_3_4 }

/**
 * 精选卡片的竖版封面样式（style "5"）
 */
class JingXuanVerticalViewModel : JingXuanViewModel() {
    @JvmField var rowCount: String = "1"
    @JvmField var videoUrl: String? = null
    @JvmField var scaleType: JingXuanScaleType = JingXuanScaleType.SCALE_3_4
}
