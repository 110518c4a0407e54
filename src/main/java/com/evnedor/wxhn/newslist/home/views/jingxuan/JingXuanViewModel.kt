/*
 * Base data for the carousel card, extended by the small and vertical card models. @JvmField
 * exposes each field to Java as a plain field with no getter or setter.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuan

import android.text.SpannableStringBuilder
import cn.com.elrotor.mobile.common.api.zimeitihao.TitleTag
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.customview.NewsType

/**
 * 精选卡片（轮播）：标题、背景图、更多入口与条目
 */
open class JingXuanViewModel : BaseViewModel() {
    @JvmField var titleBuilder = SpannableStringBuilder()
    @JvmField var styleJson: String? = null
    @JvmField var moreUrl: String? = null
    @JvmField var showMore = false
    @JvmField var url: String? = null
    @JvmField var items: List<JingXuanItemViewModel> = ArrayList()

    /**
     * itemList is a second name for items: reading or writing either one touches the same backing
     * field.
     */
    var itemList: List<JingXuanItemViewModel>
        get() = items
        set(value) {
            items = value
        }

    /**
     * 精选卡片中的一条
     */
    class JingXuanItemViewModel : BaseViewModel() {
        /**
         * Most text fields default to empty strings; titleText, titleTag, newsType, extendInfo and
         * newsViewModel start null.
         */
        @JvmField var newsId = ""
        @JvmField var title = SpannableStringBuilder()
        @JvmField var titleText: String? = null
        @JvmField var titleTag: TitleTag? = null
        @JvmField var showLabel = false
        @JvmField var show_title = true
        @JvmField var classId = ""
        @JvmField var classCn = ""
        @JvmField var pic = ""
        @JvmField var url = ""
        @JvmField var summary = ""
        @JvmField var newsType: NewsType? = null
        @JvmField var extendInfo: String? = null
        @JvmField var newsViewModel: BaseViewModel? = null

        /**
         * imageUrl and img both return pic, which is a non-null String, so they give an empty
         * string rather than null when no picture is set.
         */
        val imageUrl: String get() = pic
        val img: String get() = pic
    }
}
