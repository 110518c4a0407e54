/*
 * Holds the fields a big-picture news card reads, extending BaseViewModel. getModelPictureUrls
 * reports only the single imageUrl, and it does not read pictureUrls.
 */
package com.evnedor.wxhn.newslist.home.views.bigpicture

import android.text.SpannableStringBuilder
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.customview.NewsType

class BigPictureViewModel : BaseViewModel() {
    @JvmField
    var publishTime: String? = null
    @JvmField
    var summary: String? = null
    @JvmField
    var spannedTitle: SpannableStringBuilder = SpannableStringBuilder()

    @JvmField
    var newsId: String? = null

    //图片路径集合
    @JvmField
    var pictureUrls: List<String>? = null

    @JvmField
    var imageUrl: String? = null
    @JvmField
    var liveId: String? = null
    /**
     * The item is live when the router's typeId is 10 or its newsType is LIVE_BROADCAST; either
     * condition alone is enough.
     */
    fun isLive() = router.typeId == 10 || router.newsType == NewsType.LIVE_BROADCAST

    override fun getModelPictureUrls(): List<String>? {
        // This returns a one-element list when imageUrl is set and null otherwise.
        imageUrl?.also { return listOf(it) }
        return null
    }

    @JvmField
    var showPlayIcon = false
    var parentViewModel: BaseViewModel? = null
}
