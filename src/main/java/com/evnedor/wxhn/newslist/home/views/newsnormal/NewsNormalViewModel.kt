/*
 * Holds the data for one plain news item drawn by NewsNormalComposable, as public mutable JvmField
 * fields filled in from outside. isSameAs compares only a subset of these fields, and
 * getModelPictureUrls builds its list from the single pictureUrl.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal

import android.text.SpannableStringBuilder
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.R

/**
 * 普通的新闻条目
 */
class NewsNormalViewModel : BaseViewModel() {
    @JvmField var newsId: String? = null
    @JvmField var classId: String? = null
    @JvmField var pictureUrls: List<String>? = null
    @JvmField var newsType = 0
    //配置是否是左图右文，true为是，false为左文右图
    @JvmField var picOnLeft =
        ComposeBaseApplication.context!!.resources.getBoolean(R.bool.is_newslist_normal_view_pic_on_left)

    @JvmField var titleText = SpannableStringBuilder()
    @JvmField var subtitle: String? = null
    @JvmField var source: String? = null
    @JvmField var pictureCount = 0
    @JvmField var pictureUrl: String? = null

    @JvmField var pubTime: String? = null

    @JvmField var liveStatus: String? = null
    @JvmField var videoDuration: String? = null

    @JvmField var publishDate: String? = null

    @JvmField var sourceName: String? = null
    @JvmField var columnName: String? = null
    @JvmField var shareUrl: String? = null
    @JvmField var author: String ?= null

    /**
     * Only title, id, type, picture URL and picture count are compared, so two items that differ
     * only in fields such as subtitle, source or liveStatus count as the same.
     */
    fun isSameAs(data: NewsNormalViewModel): Boolean {
        return titleText == data.titleText && newsId == data.newsId && newsType == data.newsType &&
                pictureUrl == data.pictureUrl && pictureCount == data.pictureCount
    }

    /**
     * Built from pictureUrl, not from pictureUrls: a one-element list when it is set, and null
     * rather than an empty list when it is not.
     */
    override fun getModelPictureUrls(): List<String>? {
        return if (pictureUrl !=null) listOf(pictureUrl!!) else null
    }
}
